/*
 * On success, moves the anchor session from mode 0 to mode 1 and leaves any other mode unchanged,
 * then calls checkCover(true). On failure, all four arguments are forwarded unchanged to the
 * activity's onRequestFailed.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.helper.ResultCallbackWithFlag;
import com.netease.vshow.android.laixiu.home.AnchorSession;

class LiveReadyCheckCallback implements ResultCallbackWithFlag {

  final LiveReadyActivity activity;

  LiveReadyCheckCallback(LiveReadyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOutcome(boolean success, String error, boolean flag, Throwable throwable) {
    if (success) {
      if (AnchorSession.getInstance().getMode() == 0) {
        AnchorSession.getInstance().setMode(1);
      }
      activity.checkCover(true);
    } else {
      activity.onRequestFailed(success, error, flag, throwable);
    }
  }

}
