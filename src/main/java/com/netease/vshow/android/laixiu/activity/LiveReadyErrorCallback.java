/*
 * Handles a request result: on success it refreshes the room info with true. On failure it shows
 * the returned error text if it is non-empty; TextUtils.isEmpty also treats null as empty.
 * Otherwise it shows the generic send-failed string resource.
 */
package com.netease.vshow.android.laixiu.activity;

import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ResultCallback;

class LiveReadyErrorCallback implements ResultCallback {

  final LiveReadyActivity activity;

  LiveReadyErrorCallback(LiveReadyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(boolean success, String error, Throwable throwable) {
    if (success) {
      activity.refreshRoomInfo(true);
    } else if (!TextUtils.isEmpty(error)) {
      activity.showErrorMessage(error);
    } else {
      activity.showMessageRes(R.string.toast_send_failed);
    }
  }

}
