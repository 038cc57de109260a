/*
 * Takes the pay URL from the server's JSON reply, lets RechargeNewActivity append its parameters
 * to it, and loads the result in that activity. A missing "url" or any other exception is caught
 * and ignored, leaving the page unloaded. HTTP failures are ignored too.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class RechargeUrlHandler implements JsonArrayCallback {
   final RechargeNewActivity activity;

   RechargeUrlHandler(RechargeNewActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         String payUrl = json.getString("url");
         String oriUrl = this.activity.buildUrlWithParams(payUrl);
         this.activity.loadUrl(oriUrl);
      } catch (Exception e) {
         ;
      }

   }
}
