/*
 * Login-option callback. Login does nothing. Register calls the activity's onFollowClicked and
 * then, after 500 ms, switches to tab 3 through DelayedRefreshTask.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;

import com.netease.vshow.android.utils.LoginOptionCallback;

class LiveLifecycleHandler implements LoginOptionCallback {
    final LiveActivity activity;

    LiveLifecycleHandler(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void openLogin() {
    }

    @Override
    public void openRegister() {
        activity.onFollowClicked();
        (new Handler()).postDelayed(new DelayedRefreshTask(this), 500L);
    }
}
