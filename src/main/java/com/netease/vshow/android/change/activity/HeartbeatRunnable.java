/*
 * Each run posts the activity's static updateRunnable on its static handler 60 seconds ahead, then
 * sends the online heartbeat request with a HeartbeatCallback.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.api.BoboApiClient;

class HeartbeatRunnable implements Runnable {

    final ChatGroupActivity activity;

    HeartbeatRunnable(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatGroupActivity.handler.postDelayed(ChatGroupActivity.updateRunnable, 60000l);
        BoboApiClient.sendOnlineHeartbeat(new HeartbeatCallback(this));
    }
}
