/*
 * Advances the countdown when an animation ends: it moves owner.index forward, shows the number at
 * that index from countdownNumbers, then starts owner.secondAnimation on the text.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.animation.Animation;

class CountdownAnimationListener implements Animation.AnimationListener {
    final LiveCountdownComponent owner;

    CountdownAnimationListener(LiveCountdownComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The index is raised before the lookup, so the shown number is the one after the step
        // just animated.
        owner.index++;
        owner.countdownText.setText(String.valueOf(LiveCountdownComponent.countdownNumbers[owner.index]));
        owner.countdownText.startAnimation(owner.secondAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
