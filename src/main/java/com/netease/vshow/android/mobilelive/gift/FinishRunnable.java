/*
 * Runnable that, when run, finishes the handler's activity if that field is non-null.
 */
package com.netease.vshow.android.mobilelive.gift;

class FinishRunnable implements Runnable {
    final LiveRoomMessageHandler host;

    FinishRunnable(LiveRoomMessageHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity != null) {
            host.activity.finish();
        }
    }
}
