/*
 * Count-finish listener that starts the captured view counting to the captured value; boxing the
 * int through Integer.valueOf and back gives the same number, so it acts like CountCallback.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.view.AutoCountView;
import com.netease.vshow.android.laixiu.view.OnCountFinishListener;

class DelayedCountCallback implements OnCountFinishListener {
    final LiveFinishComponent owner;
    final AutoCountView view;
    final int count;

    DelayedCountCallback(LiveFinishComponent owner, AutoCountView view, int count) {
        this.owner = owner;
        this.view = view;
        this.count = count;
    }

    @Override
    public void onFinish() {
        view.animateCount(Integer.valueOf(count).intValue());
    }
}
