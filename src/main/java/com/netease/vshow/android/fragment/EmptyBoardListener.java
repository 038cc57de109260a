/*
 * Notify callback tied to the live board fragment; onNotify has an empty body, so notifications
 * are ignored.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.NotifyCallback;

class EmptyBoardListener implements NotifyCallback {
    final LiveBoardFragment fragment;

    EmptyBoardListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onNotify() {
    }
}
