/*
 * Same step as CountdownAnimationListener but chains into owner.thirdAnimation: on animation end
 * it raises owner.index, shows countdownNumbers at the new index and starts the third animation on
 * the text.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.animation.Animation;

class CountdownTextAnimationListener implements Animation.AnimationListener {
    final LiveCountdownComponent owner;

    CountdownTextAnimationListener(LiveCountdownComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.index++;
        owner.countdownText.setText(String.valueOf(LiveCountdownComponent.countdownNumbers[owner.index]));
        owner.countdownText.startAnimation(owner.thirdAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
