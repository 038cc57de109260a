/*
 * Action callback that closes the room activity by calling finish on it when triggered.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.ActionCallback;

class RoomFinishCallback implements ActionCallback {
    final RoomActivity activity;

    RoomFinishCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
