/*
 * Handles a request result for LiveReadyActivity and always clears loadingCover first. On success
 * it notifies the anchor state with isPublic and then either runs the cover check or reports a
 * passed check. On failure it reports a failed check and passes the throwable to handleAuthError.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.laixiu.helper.ResultCallback;
import com.netease.vshow.android.laixiu.home.AnchorSession;

class LiveReadyCallback implements ResultCallback {

  final LiveReadyActivity activity;
  final boolean isPublic;
  final boolean restart;

  LiveReadyCallback(LiveReadyActivity activity, boolean isPublic, boolean restart) {
    this.activity = activity;
    this.isPublic = isPublic;
    this.restart = restart;
  }

  @Override
  public void onComplete(boolean success, String error, Throwable throwable) {
    activity.loadingCover = false;
    if (success) {
      LiveRoomHelper.notifyAnchorState(activity, isPublic);
      // The cover check, given restart, runs only when the anchor is ready and the session has no
      // user id; any other case counts as passed.
      if (activity.isAnchorReady() && !AnchorSession.getInstance().hasUserId()) {
        activity.checkCover(restart);
      } else {
        activity.onCheckResult(true);
      }
    } else {
      activity.onCheckResult(false);
      activity.handleAuthError(throwable);
    }
  }

}
