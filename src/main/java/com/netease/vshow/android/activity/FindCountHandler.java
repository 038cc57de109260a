/*
 * Callback for the message count request on the find screen: on respCode 200 it stores the count
 * in shared preferences under the activity's count key and asks the list adapter to redraw;
 * failures do nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息数量
 */
class FindCountHandler implements JsonArrayCallback {
   @Override
   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
         String errorResponse) {

   }

   @Override
   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
      try {
         Logger.logDebugWithTag("FindActivity", "response------>" + response);
         int status = response.getInt("respCode");
         if(status == 200) {
            int count = response.getInt("count");
            
            SharedPrefs.getInstance(activity).putInt(FindActivity.chatMessageCountKey, count);
            // The count is saved even while the adapter is still null; only the redraw is skipped
            // then.
            if(activity.adapter != null) {
               activity.adapter.notifyDataSetChanged();
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   final FindActivity activity;
   
   FindCountHandler(FindActivity activity) {
      this.activity = activity;
   }
}
