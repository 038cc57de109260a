/*
 * ViewPager that ignores all touch, so its pages change only through code such as setCurrentItem.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager whose pages change only through its tabs: swipes are left to the pages' own lists.
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves every gesture to the child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false also stops the pager from swiping when a touch reaches it directly.
		return false;
	}
}
