/*
 * Records the container width and the gift image size on a LiveGiftComboView after layout, then
 * unregisters once both widths are nonzero.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.ViewTreeObserver;

class LiveGiftComboLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveGiftComboView view;

    LiveGiftComboLayoutListener(LiveGiftComboView liveGiftComboView) {
        this.view = liveGiftComboView;
    }

    @Override
    public void onGlobalLayout() {
        this.view.offsetX = this.view.containerView.getWidth();
        this.view.startX = this.view.giftImageView.getWidth();
        this.view.containerHeight = this.view.giftImageView.getHeight();
        // A pass before measuring gives zero widths, so the listener stays registered until a
        // later pass gives real sizes.
        if (this.view.offsetX != 0 && this.view.startX != 0) {
            this.view.containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
