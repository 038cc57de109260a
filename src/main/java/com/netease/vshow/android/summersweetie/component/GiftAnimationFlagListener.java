/*
 * Keeps the gift list component's shown flag true while an attached animation runs: the flag is
 * set when the animation starts and cleared when it ends.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.animation.Animation;

class GiftAnimationFlagListener implements Animation.AnimationListener {

    GiftAnimationFlagListener(LiveGiftListComponent giftListComponent) {
        this.giftListComponent = giftListComponent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        giftListComponent.shown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        giftListComponent.shown = true;
    }

    final LiveGiftListComponent giftListComponent;
}
