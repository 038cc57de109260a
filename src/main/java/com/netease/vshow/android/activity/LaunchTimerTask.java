/*
 * Timer task that sends the launch screen to login; Timer runs it on its own thread, not the UI
 * thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class LaunchTimerTask extends TimerTask {
    final SVipLaunchActivity activity;

    LaunchTimerTask(SVipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToLogin();
    }
}
