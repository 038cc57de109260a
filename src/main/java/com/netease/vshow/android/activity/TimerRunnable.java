/*
 * Checks the login state only when the runnable fires, so a user who logged in during the wait
 * sees nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;

/**
 * Five minutes after a logged-out user entered the family room: shows the login tip and turns the
 * speak panel off.
 */
class TimerRunnable implements Runnable {
    final FamilyActivity activity;

    TimerRunnable(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LoginInfo.isLogin()) {
            activity.guideDialog.toggle(activity.screenLayout);
            activity.speakFragment.toggleInputPanel(true);
        }
    }
}
