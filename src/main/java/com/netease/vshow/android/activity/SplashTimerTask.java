/*
 * Calls goToMain when the timer fires; this runs on the Timer's own thread, not the UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask
{

    @Override
    public void run()
    {
        splashActivity.goToMain();
    }

    final SplashActivity splashActivity;

    SplashTimerTask(SplashActivity splashactivity)
    {
        super();
        splashActivity = splashactivity;
    }
}
