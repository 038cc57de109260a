/*
 * When onFinish fires, starts the captured AutoCountView counting to the captured value, so one
 * count can start another once it ends.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.view.AutoCountView;
import com.netease.vshow.android.laixiu.view.OnCountFinishListener;

class CountCallback implements OnCountFinishListener {
    final LiveFinishComponent owner;
    final AutoCountView view;
    final int count;

    CountCallback(LiveFinishComponent owner, AutoCountView view, int count) {
        this.owner = owner;
        this.view = view;
        this.count = count;
    }

    @Override
    public void onFinish() {
        view.animateCount(count);
    }
}
