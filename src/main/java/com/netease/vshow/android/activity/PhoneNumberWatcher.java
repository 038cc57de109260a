/*
 * Mirror of CaptchaWatcher for the phone field: the next button is enabled only when the
 * image-code field equals verifyCode, ignoring case, and the new phone text matches the number
 * pattern. Both watchers are needed because either field can be the one that changes last.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.R;

class PhoneNumberWatcher implements TextWatcher {
  final PhoneRegisterActivity activity;

  PhoneNumberWatcher(PhoneRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable arg0) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String input = activity.imageCodeInput.getText().toString();
      // A null verifyCode, before any image code has arrived, keeps the button disabled whatever
      // is typed.
      if(activity.verifyCode != null && activity.verifyCode.equalsIgnoreCase(input)) {
        if(s.toString().matches("[1][358]\\d{9}")) {
          activity.nextButton.setBackgroundResource(R.drawable.red_btn_bg);
          activity.nextButton.setEnabled(true);
      	} else {
          activity.nextButton.setBackgroundColor(Color.rgb(136, 136, 136));
          activity.nextButton.setEnabled(false);
      	}
      } else {
      	activity.nextButton.setBackgroundColor(Color.rgb(136, 136, 136));
        activity.nextButton.setEnabled(false);
       }
  }
}
