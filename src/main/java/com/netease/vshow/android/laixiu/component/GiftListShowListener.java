/*
 * Animation listener for showing the gift list. It marks the component as expanded while the
 * animation runs and clears the flag when the animation ends, leaving visibility unchanged.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.animation.Animation;

class GiftListShowListener implements Animation.AnimationListener {
    final LiveGiftListComponent component;

    GiftListShowListener(LiveGiftListComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        component.expanded = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        component.expanded = true;
    }
}
