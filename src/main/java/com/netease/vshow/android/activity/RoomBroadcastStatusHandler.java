/*
 * Copies the room's broadcast flag from the server reply into RoomActivity.broadcastOn. Only a
 * respCode of 200 updates the flag. Other codes, HTTP failures and JSON errors leave the previous
 * value unchanged, because the assignment is skipped whenever either getInt call throws.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RoomBroadcastStatusHandler implements JsonArrayCallback {
   final RoomActivity activity;

   RoomBroadcastStatusHandler(RoomActivity activity) {
      this.activity = activity;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
      try {
         if(json.getInt("respCode") == 200) {
            this.activity.broadcastOn = json.getInt("broadcast_on");
         }

      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
