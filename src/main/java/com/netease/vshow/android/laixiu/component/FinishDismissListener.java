/*
 * Countdown-finish listener tied to a LiveFinishComponent; its onFinish callback takes no action,
 * so the countdown ending changes nothing here.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.view.OnCountFinishListener;

class FinishDismissListener implements OnCountFinishListener {
    final LiveFinishComponent component;

    FinishDismissListener(LiveFinishComponent component) {
        this.component = component;
    }

    @Override
    public void onFinish() {
    }
}
