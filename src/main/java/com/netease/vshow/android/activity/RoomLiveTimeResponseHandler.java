package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class RoomLiveTimeResponseHandler implements JsonArrayCallback {
   final RoomLiveTimeReportTask reportTask;

   RoomLiveTimeResponseHandler(RoomLiveTimeReportTask reportTask) {
      this.reportTask = reportTask;
   }

   public void onFailure(String url, int statusCode, e_2[] headers, Throwable throwable, String json) {
   }

   public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject json) {
   }
}
