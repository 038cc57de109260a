/*
 * Timer task for banner text polling. Timer runs it on its own background thread, so each tick
 * hands a BannerRefreshRequestRunnable to the activity's UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class BannerRefreshTimerTask extends TimerTask {
    final BannerImageListener owner;

    BannerRefreshTimerTask(BannerImageListener bannerimagelistener)
    {
        super();
        owner = bannerimagelistener;
    }

    @Override
    public void run()
    {
        owner.owner.activity.runOnUiThread(new BannerRefreshRequestRunnable(this));
    }
}
