/*
 * Copies the width and height of the group's first child into slideWidth and slideHeight after
 * each global layout; it never unregisters, so the values follow every later layout.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.ViewTreeObserver;

class LiveGiftComboGroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveGiftComboViewGroup group;

    LiveGiftComboGroupLayoutListener(LiveGiftComboViewGroup liveGiftComboViewGroup) {
        this.group = liveGiftComboViewGroup;
    }

    @Override
    public void onGlobalLayout() {
        // views must hold at least one element here, or index 0 throws.
        this.group.slideWidth = this.group.views[0].getWidth();
        this.group.slideHeight = this.group.views[0].getHeight();
    }
}
