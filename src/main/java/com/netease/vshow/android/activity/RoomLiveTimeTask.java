/*
 * TimerTask that, each time the timer fires, moves the live-time report onto RoomActivity's UI
 * thread with runOnUiThread instead of running it on the timer thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class RoomLiveTimeTask extends TimerTask {
   final RoomActivity activity;

   RoomLiveTimeTask(RoomActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.runOnUiThread(new RoomLiveTimeReportTask(this));
   }
}
