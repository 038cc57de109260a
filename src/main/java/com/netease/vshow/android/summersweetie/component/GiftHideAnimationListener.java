/*
 * Tracks a gift list animation through the shown flag. When the animation ends, it clears the flag
 * and sets the gift list to GONE, so the list no longer takes layout space.
 */
package com.netease.vshow.android.summersweetie.component;

import android.view.View;
import android.view.animation.Animation;

class GiftHideAnimationListener implements Animation.AnimationListener {

    GiftHideAnimationListener(final LiveGiftListComponent giftListComponent) {
        this.giftListComponent = giftListComponent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // shown stays true for as long as the animation runs.
        giftListComponent.shown = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        giftListComponent.shown = false;
        giftListComponent.setVisibility(View.GONE);
    }

    final LiveGiftListComponent giftListComponent;
}
