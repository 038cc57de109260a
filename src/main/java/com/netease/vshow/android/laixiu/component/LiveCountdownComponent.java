/*
 * Plays a 3-2-1 countdown as soon as the layout is inflated. Three one-second scale animations
 * each shrink the COUNT_DOWN text to a quarter of its size around its centre, and each animation
 * gets its own listener class, one per step. Observer callbacks are all empty, so the countdown
 * does not depend on room state.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.callback.Subject;

public class LiveCountdownComponent extends RelativeLayout implements Observer {
    /**
     * Digits shown in order. index selects the current one, with 0 meaning 3.
     */
    static final int[] countdownNumbers = new int[]{3, 2, 1};

    TextView countdownText;
    private ScaleAnimation firstAnimation;
    ScaleAnimation secondAnimation;
    ScaleAnimation thirdAnimation;
    int index;

    public LiveCountdownComponent(Context context) {
        this(context, null);
    }

    public LiveCountdownComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCountdownComponent(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /**
     * Builds all three animations anew on each call. Each scales from 1.0 to 0.25 on both axes
     * about the view's centre (0.5, 0.5 relative to itself) over 1000 ms, so the full sequence
     * spans three seconds.
     */
    private void startCountdown() {
        firstAnimation =
                new ScaleAnimation(
                        1.0f, 0.25f, 1.0f, 0.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        firstAnimation.setDuration(1000L);

        secondAnimation =
                new ScaleAnimation(
                        1.0f, 0.25f, 1.0f, 0.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        secondAnimation.setDuration(1000L);

        thirdAnimation =
                new ScaleAnimation(
                        1.0f, 0.25f, 1.0f, 0.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        thirdAnimation.setDuration(1000L);

        firstAnimation.setAnimationListener(new CountdownAnimationListener(this));
        secondAnimation.setAnimationListener(new CountdownTextAnimationListener(this));
        thirdAnimation.setAnimationListener(new CountdownHideAnimationListener(this));

        // Only the first step is started here. Later digits depend on the listeners advancing
        // index and starting the next animation.
        countdownText.setText(String.valueOf(countdownNumbers[index]));
        countdownText.startAnimation(firstAnimation);
    }

    @Override
    public void onAttached(Subject subject) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(View.VISIBLE);
        countdownText = (TextView) findViewById(R.id.COUNT_DOWN);
        // index must be 0 before startCountdown reads countdownNumbers[index].
        index = 0;
        startCountdown();
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onChanged() {

    }
}
