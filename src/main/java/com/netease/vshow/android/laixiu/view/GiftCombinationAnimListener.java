/*
 * Chains the gift combination animation in stages: each time an animation it listens to ends,
 * animStep advances and the matching stage starts. Stage 1 moves the view from the start point to
 * the end point over 3000 ms. Stage 2 runs a 1000 ms move with a fade and a shrink, then hands its
 * end to GiftCombinationEndListener. Steps past 2 start nothing.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.netease.vshow.android.laixiu.util.Logger;

class GiftCombinationAnimListener implements Animation.AnimationListener {
    final GiftCombinationView giftCombination;

    GiftCombinationAnimListener(GiftCombinationView view) {
        this.giftCombination = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.logDebugTagged("ansen", "onAnimationStart---->");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.logDebugTagged("ansen", "onAnimationEnd---->");
        // Incremented before dispatch, so the end of whatever ran before stage 1 starts stage 1
        // when animStep was 0.
        giftCombination.animStep++;
        if (giftCombination.animStep == 1) {
            AnimationSet set = new AnimationSet(true);
            // Fill-after keeps the final position once the set finishes instead of snapping back.
            set.setFillAfter(true);
            giftCombination.setAnimation(set);
            Animation ani = giftCombination.createAnimation(giftCombination.startX, giftCombination.startY, giftCombination.endX, giftCombination.endY, 3000, giftCombination.animStep);
            set.addAnimation(ani);
            set.start();
        } else if (giftCombination.animStep == 2) {
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            giftCombination.setAnimation(set);
            set.setAnimationListener(new GiftCombinationEndListener(this));
            Animation ani = giftCombination.createAnimation(giftCombination.startY, -giftCombination.ownWidth, giftCombination.endY, giftCombination.pivotY, 1000, giftCombination.animStep);
            set.addAnimation(ani);
            ani = new AlphaAnimation(1.0f, 0.1f);
            ani.setDuration(500);
            set.addAnimation(ani);
            // Halves the size around the absolute point (-ownWidth, pivotY) over the same 500 ms
            // as the fade from 1.0 to 0.1 alpha.
            ani = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, ScaleAnimation.ABSOLUTE, -giftCombination.ownWidth, ScaleAnimation.ABSOLUTE, giftCombination.pivotY);
            ani.setDuration(500);
            set.addAnimation(ani);
            set.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
