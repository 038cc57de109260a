/*
 * Runnable that finishes RoomActivity when run, so closing the room can be posted as a deferred
 * task.
 */
package com.netease.vshow.android.activity;

class RoomFinishTask implements Runnable {
   final RoomActivity activity;

   RoomFinishTask(RoomActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.finish();
   }
}
