/*
 * Wraps the activity's avatar loading in a Runnable, so it can be posted or run on another thread.
 */
package com.netease.vshow.android.activity;

class AvatarLoadRunnable implements Runnable{
    final MineEditAvatarActivity activity;

    AvatarLoadRunnable(MineEditAvatarActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAvatars();
    }
}
