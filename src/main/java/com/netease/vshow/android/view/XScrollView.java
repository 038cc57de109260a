/*
 * A blurred scroll view whose top blur height comes from a dimension resource. Both constructors
 * set it up the same way, creating an auto-hide task and a touch listener that each receive this
 * view. Every scroll change goes to the optional callback after the base class has handled it.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.vshow.android.R;
import com.netease.vshow.android.blur.LiveBlurScrollView;

public class XScrollView extends LiveBlurScrollView {

    ScrollCallback scrollListener;
    Runnable scrollTask;

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prepareBlurBuffers();
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareBlurBuffers();
    }

    private void prepareBlurBuffers() {
        setTopBlurHeight(getResources().getDimensionPixelSize(R.dimen.player_top_area_height));

        scrollTask = new AutoHideRunnable(this);

        setOnTouchListener(new ScrollTouchListener(this));
    }

    @Override
    protected void onScrollChanged (int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (scrollListener != null) {
           scrollListener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
