/*
 * Shows the marquee content while its animation runs, then clears the text's animation, hides the
 * content and calls the fragment's onAction.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
    final LiveMarqueeBroadcastFragment fragment;

    MarqueeAnimationListener(LiveMarqueeBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.scrollContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before hiding, so the text does not keep the finished
        // animation's last frame when shown again.
        this.fragment.cancelViewAnimation(this.fragment.marqueeText);
        this.fragment.scrollContent.setVisibility(View.GONE);
        this.fragment.onAction();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
