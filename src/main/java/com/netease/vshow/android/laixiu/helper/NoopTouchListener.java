/*
 * Touch interceptor for the switch popup that returns false for every event, so the popup handles
 * all touches normally.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final LiveStreamManager manager;

    NoopTouchListener(LiveStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
