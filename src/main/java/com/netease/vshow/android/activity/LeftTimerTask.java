/*
 * Timer task that, on each run on the Timer's thread, passes a new LeftTimerPollRunnable to the
 * activity's UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class LeftTimerTask extends TimerTask {
    final LeftTimerImageListener listener;

    LeftTimerTask(LeftTimerImageListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void run() {
        this.listener.parent.activity.runOnUiThread(new LeftTimerPollRunnable(this));
    }
}
