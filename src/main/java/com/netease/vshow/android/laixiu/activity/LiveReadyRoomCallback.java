/*
 * Login-result handler for LiveReadyActivity that always clears checkingCover first. On success it
 * submits the title straight away when autoStart was requested, and otherwise only reports a
 * passed check. On failure it reports a failed check.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.helper.LoginResultCallback;

class LiveReadyRoomCallback extends LoginResultCallback {

  final LiveReadyActivity activity;
  final boolean autoStart;

  LiveReadyRoomCallback(LiveReadyActivity activity, boolean autoStart) {
    this.activity = activity;
    this.autoStart = autoStart;
  }

  @Override
  public void onLoginResult(boolean success, String userId, String token, Throwable thr) {
    activity.checkingCover = false;
    if (success) {
      if (autoStart) {
        activity.submitTitle();
      } else {
        activity.onCheckResult(true);
      }
    } else {
      activity.onCheckResult(false);
    }
  }
}
