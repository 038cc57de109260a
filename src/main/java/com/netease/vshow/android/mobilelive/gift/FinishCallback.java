/*
 * Action callback that finishes the handler's activity when triggered, and does nothing if that
 * field is null.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.vshow.android.utils.ActionCallback;

class FinishCallback implements ActionCallback {
    final LiveRoomMessageHandler host;

    FinishCallback(LiveRoomMessageHandler host) {
        this.host = host;
    }

    @Override
    public void onAction() {
        if (host.activity != null) {
            host.activity.finish();
        }
    }
}
