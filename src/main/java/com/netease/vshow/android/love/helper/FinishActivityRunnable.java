/*
 * Runnable whose only job is to finish the helper's activity when it is run.
 */
package com.netease.vshow.android.love.helper;

class FinishActivityRunnable implements Runnable {
    final LoveHelper helper;

    FinishActivityRunnable(LoveHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.activity.finish();
    }
}
