/*
 * Bridges an Android animation on a gift view to its finish listener: the start reports onShow,
 * and the end hides the view then reports onHide.
 */
package com.netease.vshow.android.love.view;

import android.view.View;
import android.view.animation.Animation;

class GiftAnimationViewListener implements Animation.AnimationListener {

    final LoveGiftAnimationView animationView;

    GiftAnimationViewListener(LoveGiftAnimationView view) {
        this.animationView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before onHide so the delayed remover, which skips visible views, can remove it.
        this.animationView.setVisibility(View.GONE);
        this.animationView.finishListener.onHide(this.animationView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animationView.finishListener.onShow(this.animationView);
    }
}
