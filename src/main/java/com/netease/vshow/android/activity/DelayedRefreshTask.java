/*
 * Posted half a second after the follow action, this task selects tab 3 on the activity and
 * switches to it.
 */
package com.netease.vshow.android.activity;

class DelayedRefreshTask implements Runnable {
    final LiveLifecycleHandler owner;

    DelayedRefreshTask(LiveLifecycleHandler livelifecyclehandler) {
        super();
        owner = livelifecyclehandler;
    }

    @Override
    public void run() {
        owner.activity.selectTab(3);
        owner.activity.switchTab(3);
    }
}
