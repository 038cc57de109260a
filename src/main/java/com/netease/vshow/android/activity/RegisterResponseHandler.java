/*
 * Interprets the server reply to a phone registration from PhoneRegisterActivity, reading the
 * outcome from the first three characters of the result string. Error codes each show a toast and
 * leave the screen open. Code 201 announces success and moves to LoginActivity, and 200 stores the
 * returned credentials and resumes the pending live room. The phone number held since construction
 * is used only for the registration analytics event.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SecurityUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class RegisterResponseHandler implements JsonArrayCallback {
  final PhoneRegisterActivity activity;
  final String phone;

  RegisterResponseHandler(PhoneRegisterActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  @Override
  public void onFailure(String url, int responseCode, Header[] headers, Throwable t, String body) {
    Toast.makeText(activity, activity.getResources().getString(R.string.register_fail), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(String url, int responseCode, Header[] headers, JSONObject response) {
    try {
      // Only the prefix is compared, so a result of 201 followed by further text still takes the
      // 201 branch; codes not listed below do nothing.
      String codeString = response.getString("result").substring(0, 3);
      if(codeString.equals("401")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.register_password_incorrect), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("410")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.incorrect_phone_number), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("412")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_password), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("413")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_verify_code), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("421") || codeString.equals("423")) {
        Toast.makeText(activity, activity.getResources().getString(2131100574), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("500")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_image_code), Toast.LENGTH_LONG).show();
      } else if(codeString.equals("201")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.register_success_prompt), Toast.LENGTH_LONG).show();
        // The user is registered but has no session: a login-succeeded broadcast goes out, this
        // screen finishes and the login screen opens.
        Intent intent = new Intent("com.netease.vshow.android.LOGIN_SUCCEEDED");
        activity.sendBroadcast(intent);
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
      } else if(codeString.equals("200")) {
        Toast.makeText(activity, activity.getResources().getString(R.string.register_success_prompt), Toast.LENGTH_LONG).show();
        JSONObject data = response.getJSONObject("tokenResult");
        LoginInfo.setToken(data.getString("token"));
        LoginInfo.setUserId(data.getString("userId"));
        // The request signature is built after the new token and user id are stored, and is then
        // saved as the new token.
        String newToken = SecurityUtil.buildRequestSign();
        LoginInfo.setNewToken(newToken);
        LoginInfo.setThirdLogin("0");
        ActivityNavigator.resumePendingLive((VshowApplication)activity.getApplication(), activity);

        Map<String, String> eventMap = new HashMap<String, String>();
        // The tracked account is the phone number with a fixed mail suffix.
        eventMap.put("account", phone + "@163.com");
        DATracker.getInstance().trackEvent("da_registered", eventMap);
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
  }
}
