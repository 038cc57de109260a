/*
 * Response callback for the live-time report. Both methods are empty, so success and failure alike
 * leave the room unchanged, and the stored reportTask is never read.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class RoomLiveTimeResponseHandler implements JsonArrayCallback {
   final RoomLiveTimeReportTask reportTask;

   RoomLiveTimeResponseHandler(RoomLiveTimeReportTask reportTask) {
      this.reportTask = reportTask;
   }

   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
   }
}
