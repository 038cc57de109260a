/*
 * Action callback whose onAction does nothing. It stores the handler reference but never reads it.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.vshow.android.utils.ActionCallback;

class NoOpCallbackOne implements ActionCallback {
    final LiveRoomMessageHandler host;

    NoOpCallbackOne(LiveRoomMessageHandler host) {
        this.host = host;
    }

    @Override
    public void onAction() {}
}
