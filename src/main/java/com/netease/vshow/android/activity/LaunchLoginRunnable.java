/*
 * Launch-screen step that leaves the launch screen for logged-in users and opens login otherwise,
 * deciding at run time.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;

class LaunchLoginRunnable implements Runnable {
    final SVipLaunchActivity activity;

    LaunchLoginRunnable(SVipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LoginInfo.isLogin()) {
            activity.exitLaunch();
        } else {
            activity.goToLogin();
        }
    }
}
