/*
 * When its animation ends, moves owner.index one step on and hides the whole countdown component
 * with GONE, so it no longer takes layout space; start and repeat events are ignored.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;
import android.view.animation.Animation;

class CountdownHideAnimationListener implements Animation.AnimationListener {
    final LiveCountdownComponent owner;

    CountdownHideAnimationListener(LiveCountdownComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.index++;
        owner.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
