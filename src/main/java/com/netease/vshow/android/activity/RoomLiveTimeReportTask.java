/*
 * Posts the logged-in user's id, signed token, timestamp and random value to the live-time
 * collection endpoint. RoomLiveTimeTask runs this on the UI thread from a timer, and the reply
 * goes to RoomLiveTimeResponseHandler.
 */
package com.netease.vshow.android.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class RoomLiveTimeReportTask implements Runnable {
   final RoomLiveTimeTask liveTimeTask;

   RoomLiveTimeReportTask(RoomLiveTimeTask liveTimeTask) {
      this.liveTimeTask = liveTimeTask;
   }

   public void run() {
      // When no user is logged in, nothing is sent on this run.
      if(LoginInfo.isLogin()) {
         RequestParams params = new RequestParams();
         params.put("userId", LoginInfo.getUserId());
         params.put("encryptToken", LoginInfo.getNewToken());
         params.put("timeStamp", LoginInfo.getTimestamp());
         params.put("random", LoginInfo.getRandom());
         ApiClient.postArray(
                 "https://www.liveshow.example/spe-data/api/user/liveTimeCollection.htm", params,
                 new RoomLiveTimeResponseHandler(this));
      }

   }
}
