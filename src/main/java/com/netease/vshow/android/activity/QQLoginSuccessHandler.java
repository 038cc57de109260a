/*
 * Completes a QQ third-party login from the server's JSON reply. On status "1" it resets the chat
 * database, stores the user id, token and third-login flag in LoginInfo, stores a signed token,
 * uploads phone info, requests a push signature and resumes whatever was pending before login. Any
 * other status shows a failure toast and opens LoginActivity. HTTP failures do nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.database.ChatDatabase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.utils.PushServiceManager;
import com.netease.vshow.android.utils.SecurityUtil;

import org.json.JSONObject;

class QQLoginSuccessHandler implements JsonArrayCallback {
   final QQLoginActivity activity;

   QQLoginSuccessHandler(QQLoginActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         String status = json.getString("status");
         // status is compared as a string, so a JSON number 1 matches too, because getString turns
         // it into "1".
         if("1".equals(status)) {
            String token = json.getString("token");
            String userId = json.getString("userId");
            // The reset happens before any LoginInfo setter runs, and the success toast and
            // navigation come only after every step in this branch.
            ChatDatabase.resetInstance();
            LoginInfo.setUserId(userId);
            LoginInfo.setToken(token);
            LoginInfo.setThirdLogin("1");
            LoginInfo.setNewToken(SecurityUtil.buildRequestSign());
            PhoneInfoUploader.uploadPhoneInfo(this.activity);
            PushServiceManager.getInstance(this.activity.getApplicationContext()).requestPushSignature();
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_suc), Toast.LENGTH_SHORT).show();
            ActivityNavigator.resumePendingAfterLogin(this.activity.application, this.activity);
         } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.tip_login_fail), Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
         }
      } catch (Exception e) {
         ;
      }

   }
}
