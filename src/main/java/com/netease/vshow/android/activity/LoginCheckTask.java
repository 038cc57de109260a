/*
 * Runnable that acts only when no user is logged in: it toggles the speak tip dialog over the
 * screen area and calls the speak fragment's toggleInputPanel(true).
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;

class LoginCheckTask implements Runnable {
    final LiveActivity activity;

    LoginCheckTask(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void run() {
        if(!LoginInfo.isLogin()) {
            activity.speakTipDialog.toggle(activity.screenArea);
            activity.speakFragment.toggleInputPanel(true);
        }
    }
}
