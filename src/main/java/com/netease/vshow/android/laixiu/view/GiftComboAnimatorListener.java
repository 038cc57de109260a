/*
 * Relays the end of a gift combo animation to its LiveGiftComboView, passing back the entity and
 * show flag captured at construction so the view can go on with that combo.
 */
package com.netease.vshow.android.laixiu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.netease.vshow.android.laixiu.entity.GiftComboEntity;

class GiftComboAnimatorListener extends AnimatorListenerAdapter {
    final GiftComboEntity entity;
    final boolean show;
    final LiveGiftComboView view;

    GiftComboAnimatorListener(LiveGiftComboView liveGiftComboView, GiftComboEntity giftComboEntity, boolean z) {
        this.view = liveGiftComboView;
        this.entity = giftComboEntity;
        this.show = z;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Animator also reports end after a cancel, so dispatchCombo runs for cancelled animations
        // too.
        this.view.dispatchCombo(this.entity, this.show);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
