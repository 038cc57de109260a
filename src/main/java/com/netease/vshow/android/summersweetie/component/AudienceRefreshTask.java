/*
 * Timer task that asks the audience component to reload its audiences on each run, on the timer's
 * own thread.
 */
package com.netease.vshow.android.summersweetie.component;

import java.util.TimerTask;

class AudienceRefreshTask extends TimerTask {

    AudienceRefreshTask(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void run() {
        audiencesComponent.reloadAudiences();
    }

    final LiveAudiencesComponent audiencesComponent;
}
