/*
 * A ViewPager that never intercepts touches while disabled, so gestures go to child views instead
 * of being taken over for paging.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}
}
