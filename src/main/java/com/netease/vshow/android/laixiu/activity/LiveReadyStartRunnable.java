/*
 * When run, marks the cover tip as shown in the shared helper and hides the activity's coverHint.
 * It does neither once the activity is finishing. INVISIBLE keeps the hint's layout space.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;

class LiveReadyStartRunnable implements Runnable {

  final LiveReadyActivity activity;

  LiveReadyStartRunnable(LiveReadyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.isFinishing()) {
      AnchorCoverTips.getInstance().saveTipsShown(true);
      activity.coverHint.setVisibility(View.INVISIBLE);
    }
  }

}
