/*
 * Checks the name length on every text change: confirm is enabled with a white hint only while the
 * length is in range, and otherwise it is disabled and the hint turns red.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

class NameTextWatcher implements TextWatcher{
    final MineEditNameActivity activity;

    NameTextWatcher(MineEditNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        int length = StringUtils.getGbkLength(arg0.toString());
        // The accepted range is 4 to 20 inclusive, as measured by getGbkLength; for example, 4 and
        // 20 enable the button, while 3 or 21 disable it.
        if (length < 4
                || length > 20) {
            activity.confirmButton.setEnabled(false);
            activity.hintText
                    .setTextColor(
                            activity.getResources().getColor(
                                    R.color.red));
        } else {
            activity.confirmButton.setEnabled(true);
            activity.hintText.setTextColor(
                    activity.getResources().getColor(
                            R.color.white));
        }
    }
}
