/*
 * Handles the outcome of a live-start check for LiveReadyActivity. Success with a non-empty path
 * stores the tip image and enters the live room. Otherwise it sends createLive again when retry is
 * set, or shows an error message.
 */
package com.netease.vshow.android.laixiu.activity;

import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.LoginAnchor;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.helper.DetailedResultCallback;
import com.netease.vshow.android.laixiu.helper.ExitLiveGuard;
import com.netease.vshow.android.laixiu.home.AnchorSession;

class LiveReadyPushUrlCallback implements DetailedResultCallback {

  final LiveReadyActivity activity;
  final int anchorType;
  final long roomId;
  LiveReadyPushUrlCallback(LiveReadyActivity activity, int anchorType, long roomId) {
    this.activity = activity;
    this.anchorType = anchorType;
    this.roomId = roomId;
  }

  @Override
  public void onOutcomeDetailed(boolean result, boolean retry, int error, String path, Throwable e) {

    // The tip image path is cleared first so a failed check never leaves an earlier path behind.
    AnchorCoverTips.getInstance().setImagePath("");
    if (result) {
      ExitLiveGuard.getInstance().saveExitState(false);
      AnchorCoverTips.getInstance().setImagePath(path);
      // Success with an empty path does not start pushing; it falls through to the retry or alert
      // branch.
      if (!TextUtils.isEmpty(path)) {
        LoginAnchor loginAnchor = AnchorSession.getInstance().getLoginAnchor();
        // The anchor is read from the session at this moment, not when the callback was created.
        activity.enterLiveRoom(loginAnchor);
        return;
      }
    }

    // On retry the live start request is sent again with the current token; its response only
    // refreshes room info.
    if (retry) {
      String token = AnchorSession.getInstance().getLoginAnchor().getAccessToken();
      // The new request's callback wraps this object, so it keeps the same anchor type and room
      // id.
      ApiRequest.createLive(anchorType, token, roomId, new LiveReadyRequestCallback(this));
    } else {
      // Positive values are passed as a resource id for the alert; zero or negative uses the
      // generic unknown error text.
      if (error > 0) {
        activity.showResultToast(error);
      } else {
        // A failed check with retry false and error 0, or a success with an empty path and no
        // retry, ends here with live_unknown_error.
        activity.showResultToast(R.string.live_unknown_error);
      }
    }
  }
}
