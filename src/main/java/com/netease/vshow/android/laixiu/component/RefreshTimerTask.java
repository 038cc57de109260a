/*
 * Each timer run calls owner.reloadAudiences directly, on the Timer's own thread rather than
 * through uiHandler.
 */
package com.netease.vshow.android.laixiu.component;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final LiveAudiencesComponent owner;

    RefreshTimerTask(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadAudiences();
    }
}
