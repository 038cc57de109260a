/*
 * Refreshes the cover grid when a message with what 0 arrives by reattaching the adapter and
 * notifying it; other codes are ignored.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Handler;
import android.os.Message;

class EditCoverHandler extends Handler {

  final LiveEditCoverActivity activity;

  EditCoverHandler(LiveEditCoverActivity activity) {
    // With no Looper argument the handler binds to the creating thread's Looper, which must exist.
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (activity.coverAdapter != null) {
          activity.coverGrid.setAdapter(activity.coverAdapter);
          activity.coverAdapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
    }
  }
}
