/*
 * When run, clears the requestingLive flag of LiveReadyActivity and touches nothing else.
 */
package com.netease.vshow.android.laixiu.activity;

class ResetFlagRunnable implements Runnable {

  final LiveReadyActivity activity;

  ResetFlagRunnable(LiveReadyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.requestingLive = false;
  }

}
