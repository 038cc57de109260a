/*
 * Copies the avatar width into the danmu view's padding on each layout, and unregisters from the
 * anchor view's observer once that width is non-zero.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.ViewTreeObserver;

class LiveDanmuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveDanmuView danmuView;

    LiveDanmuLayoutListener(LiveDanmuView view) {
        this.danmuView = view;
    }

    @Override
    public void onGlobalLayout() {
        danmuView.padding = danmuView.avatarView.getWidth();
        if (danmuView.padding != 0) {
            danmuView.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
