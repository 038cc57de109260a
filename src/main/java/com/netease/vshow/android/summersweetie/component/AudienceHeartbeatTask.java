/*
 * Timer task that posts message 1002 to the audience component's handler on each run, moving the
 * work onto that handler's thread.
 */
package com.netease.vshow.android.summersweetie.component;

import java.util.TimerTask;

class AudienceHeartbeatTask extends TimerTask {

    AudienceHeartbeatTask(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void run() {
        audiencesComponent.handler.sendEmptyMessage(1002);
    }

    final LiveAudiencesComponent audiencesComponent;
}
