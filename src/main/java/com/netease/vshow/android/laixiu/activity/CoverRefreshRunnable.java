/*
 * Wraps LiveEditCoverActivity.loadCovers in a Runnable so a cover reload can be scheduled.
 */
package com.netease.vshow.android.laixiu.activity;

class CoverRefreshRunnable implements Runnable {

  final LiveEditCoverActivity activity;

  CoverRefreshRunnable(LiveEditCoverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadCovers();
  }
}
