/*
 * Interprets the reply to an SMS code request from PhoneRegisterActivity. Every failure shows a
 * toast, clears the image-code field and calls requestVerifyCode, so a new image code must be
 * typed before retrying. Success locks the phone field and schedules a PhoneRegisterCountdownTask,
 * whose CountdownTick counts down the resend button each second.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeResponseHandler implements JsonArrayCallback {
  final PhoneRegisterActivity activity;

  SmsCodeResponseHandler(PhoneRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String url, int responseCode, Header[] headers, Throwable t, String body) {
    activity.imageCodeInput.setText("");
    activity.requestVerifyCode();
    Toast.makeText(activity, activity.getResources().getString(R.string.reset_pwd_sent_fail), Toast.LENGTH_LONG).show();
  }
  
  @Override
  public void onSuccess(String url, int responseCode, Header[] headers, JSONObject response) {
    try {
      String message;
      // A status of 0 with an errorMsg shows the server's own text and stops here; status 0
      // without errorMsg falls through to the result-code checks below.
      if(!response.isNull("status") && response.getInt("status") == 0) {
        message = activity.getResources().getString(R.string.reset_pwd_sent_fail);
        if(!response.isNull("errorMsg")) {
          message = response.getString("errorMsg");
          Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
          activity.imageCodeInput.setText("");
          activity.requestVerifyCode();
          return;
        }
      }
      // Only the first three characters are matched; codes not listed leave the screen unchanged.
      String codeString = response.getString("result").substring(0, 3);
      if(codeString.equals("421")) {
        message = activity.getResources().getString(R.string.phone_number_registered);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      	activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("423")) {
        message = activity.getResources().getString(R.string.phone_number_bindwexin_hint);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("500")) {
        message = activity.getResources().getString(R.string.invalid_image_code);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      	activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("410")) {
        message = activity.getResources().getString(R.string.incorrect_phone_number);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      	activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("411") || codeString.equals("412")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.sms_send_failure), Toast.LENGTH_LONG).show();
      	activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("401")) {
        message = activity.getResources().getString(R.string.sms_send_too_frequently);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      	activity.imageCodeInput.setText("");
        activity.requestVerifyCode();
      } else if(codeString.equals("201")) {
      	message = activity.getResources().getString(R.string.sms_sent_success);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // The button stays disabled and grey through the countdown, and the phone field is locked
        // so the number cannot change after the code was sent.
        activity.nextButton.setEnabled(false);
        activity.nextButton.setBackgroundColor(Color.rgb(136, 136, 136));
        activity.phoneInput.setEnabled(false);
        // The countdown starts at 60, with the first tick at once and then one every 1000 ms,
        // giving a one-minute countdown.
        activity.remainingSeconds = 60;
        activity.countdownTask = new PhoneRegisterCountdownTask(this);
        activity.timer.schedule(activity.countdownTask, 0, 1000);
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
  }
}
