/*
 * setScrollable(false) makes both touch methods return false without calling super, so the pager
 * neither intercepts nor handles drags and the touches reach its children. true restores
 * ViewPager's own handling.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class ScrollableViewPager extends ViewPager {

	private boolean scrollable = true;

	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The && short-circuits: while swiping is off, super is never called, so no drag state
		// starts.
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}
}
