/*
 * Each timer run sends empty message 1002 to owner.uiHandler, moving the work off the timer
 * thread.
 */
package com.netease.vshow.android.laixiu.component;

import java.util.TimerTask;

class HeartbeatTimerTask extends TimerTask {
    final LiveAudiencesComponent owner;

    HeartbeatTimerTask(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.uiHandler.sendEmptyMessage(1002);
    }
}
