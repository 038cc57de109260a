/*
 * Handles the server's JSON reply to a QQ bind request made from the QQ login screen. A status of
 * 1 shows the login-success toast, opens the main home screen and closes the activity. Any other
 * status shows the server's own error text, logs the user out and also closes the activity. HTTP
 * failures are ignored.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.LogoutManager;

import org.json.JSONException;
import org.json.JSONObject;

class QQBindResultHandler implements JsonArrayCallback {
   final QQLoginActivity activity;

   QQBindResultHandler(QQLoginActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         // getInt throws if "status" is missing or not numeric; the catch below then only prints
         // the stack, and the activity stays open with no toast.
         if(json.getInt("status") == 1) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_suc), Toast.LENGTH_SHORT).show();
            ActivityNavigator.openMainHome(this.activity);
            this.activity.finish();
         } else {
            String error = json.getString("error");
            Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
            LogoutManager.getInstance(this.activity).logout(true);
            this.activity.finish();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
