/*
 * Timer job that asks the scroll fragment for the current rank each time it fires, on the Timer's
 * background thread rather than the main thread.
 */
package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

class ContributeScrollTask extends TimerTask {

    ContributeScrollTask(MLLiveContributeScrollFragment mliveContributeScrollFragment) {
        super();
        scrollFragment = mliveContributeScrollFragment;
    }

    @Override
    public void run() {
        scrollFragment.requestCurrentRank();
    }

    final MLLiveContributeScrollFragment scrollFragment;
}
