package com.netease.vshow.android.activity;

import com.b.a.a.af;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class RoomLiveTimeReportTask implements Runnable {
   final RoomLiveTimeTask liveTimeTask;

   RoomLiveTimeReportTask(RoomLiveTimeTask liveTimeTask) {
      this.liveTimeTask = liveTimeTask;
   }

   public void run() {
      if(LoginInfo.isLogin()) {
         af params = new af();
         params.a("userId", LoginInfo.getUserId());
         params.a("encryptToken", LoginInfo.getNewToken());
         params.a("timeStamp", LoginInfo.getTimestamp());
         params.a("random", LoginInfo.getRandom());
         ApiClient.postArray(
                 "https://www.liveshow.example/spe-data/api/user/liveTimeCollection.htm", params,
                 new RoomLiveTimeResponseHandler(this));
      }

   }
}
