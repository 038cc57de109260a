/*
 * Handles the combo's show animation. Each start counts one play on the task, and each end hides
 * the left number view and hands the task to slideRightCombo.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class ComboShowAnimationListener implements Animation.AnimationListener {
    final LiveComboAnimationFragment fragment;
    final ComboAnimationTask combo;

    ComboShowAnimationListener(LiveComboAnimationFragment fragment, ComboAnimationTask combo) {
        this.fragment = fragment;
        this.combo = combo;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.leftNumberView.setVisibility(View.VISIBLE);
        // This increment is the count that the hide listener compares against 2.
        combo.setCount(combo.getCount() + 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.leftNumberView.setVisibility(View.INVISIBLE);

        fragment.slideRightCombo(combo);
    }
}
