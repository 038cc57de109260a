/*
 * Drives AutoCountView's text from a ValueAnimator: every frame shows the animated value as a
 * string, and at full fraction the view's count listener is notified if one is set.
 */
package com.netease.vshow.android.laixiu.view;

import android.animation.ValueAnimator;

class CountAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoCountView countView;

    CountAnimatorUpdateListener(AutoCountView autoCountView) {
        this.countView = autoCountView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        countView.setText(animation.getAnimatedValue().toString());
        if (animation.getAnimatedFraction() >= 1) {
            if (countView.countListener != null) {
                countView.countListener.onFinish();
            }
        }
    }
}
