/*
 * Deferred task that enables the finish component for the given activity. That activity is passed
 * separately, so it may differ from the live activity that owns the component.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;

class PushLiveShareRunnable implements Runnable {
    final PushLiveActivity liveActivity;
    final Activity activity;

    PushLiveShareRunnable(PushLiveActivity liveActivity, Activity activity) {
        this.liveActivity = liveActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.liveActivity.finishComponent.enableFinish(this.activity);
    }
}
