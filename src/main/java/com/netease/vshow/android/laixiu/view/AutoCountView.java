/*
 * TextView whose animateCount runs a ValueAnimator from 0 to the given count and hands each step
 * to a CountAnimatorUpdateListener built with this view. countListener is stored here and left
 * package-visible.
 */
package com.netease.vshow.android.laixiu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that counts up from 0 to a value; the listener hears when the count reaches it.
 */
public class AutoCountView extends TextView {

    OnCountFinishListener countListener;

    public AutoCountView(Context context) {
        super(context);
    }

    public AutoCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountListener(OnCountFinishListener listener) {
        this.countListener = listener;
    }

    public void animateCount(int count) {
        ValueAnimator animator = ValueAnimator.ofInt(0, count);
        // A count of 0 or less gets zero duration, so the animation jumps straight to its end; any
        // positive count takes one second whatever its size.
        animator.setDuration(count > 0 ? 1000L : 0L);
        animator.addUpdateListener(new CountAnimatorUpdateListener(this));
        animator.start();
    }
}
