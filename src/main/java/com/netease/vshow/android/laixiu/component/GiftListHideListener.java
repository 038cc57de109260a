/*
 * Animation listener for hiding the gift list: expanded is true while the animation runs, and at
 * its end the flag is cleared and the component is set to GONE.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;
import android.view.animation.Animation;

class GiftListHideListener implements Animation.AnimationListener {
    final LiveGiftListComponent component;

    GiftListHideListener(LiveGiftListComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        component.expanded = false;
        component.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        component.expanded = true;
    }
}
