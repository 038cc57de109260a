/*
 * When run, shows the activity's guide dialog for the current room number and turns off speaking
 * in the speak fragment.
 */
package com.netease.vshow.android.activity;

class BannerRefreshRunnable implements Runnable {
    final FamilyActivity activity;

    BannerRefreshRunnable(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        this.activity.guideDialog.showForRoom(this.activity.roomNumber);
        this.activity.speakFragment.setSpeakEnabled(false);
    }
}
