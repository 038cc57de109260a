/*
 * Event callback tied to the live board fragment; onEventFired has an empty body, so the event has
 * no effect.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.EventCallback;

class BoardCloseListener implements EventCallback {
    final LiveBoardFragment fragment;

    BoardCloseListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onEventFired() {
    }
}
