/*
 * Timer task for polling the side banner text, scheduled by SideBannerImageListener with no
 * initial delay and a period of refreshRate seconds.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

/**
 * Passes each tick to the UI thread through SideBannerPollRunnable.
 */
class SideBannerRefreshTask extends TimerTask {
    final SideBannerImageListener owner;

    SideBannerRefreshTask(SideBannerImageListener sidebannerimagelistener) {
        super();
        owner = sidebannerimagelistener;
    }

    @Override
    public void run()
    {
        owner.owner.activity.runOnUiThread(new SideBannerPollRunnable(this));
    }
}
