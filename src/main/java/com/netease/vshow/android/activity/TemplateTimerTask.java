/*
 * Timer task that, on each period, moves a new TemplateTimerPollRunnable off the Timer's thread
 * onto the activity's UI thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class TemplateTimerTask extends TimerTask {
    final TemplateTimerImageListener listener;

    TemplateTimerTask(TemplateTimerImageListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void run() {
        this.listener.parent.activity.runOnUiThread(new TemplateTimerPollRunnable(this));
    }
}
