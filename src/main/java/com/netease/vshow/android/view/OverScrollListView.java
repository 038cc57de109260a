/*
 * List for API 9 and later that passes every over-scroll to the pull-to-refresh helper, so the
 * owning wrapper can react at the list edges.
 */
package com.netease.vshow.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class OverScrollListView extends EmptyViewListView {
	final PullToRefreshSwipeListView owner2;
	public OverScrollListView(PullToRefreshSwipeListView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs);
		this.owner2 = owner;
	}
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		boolean returnValue = false;
		returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		// Runs after the list's own over-scroll and keeps that call's return value. The helper
		// takes the x values before the y values.
		OverscrollHelper.overScrollBy(owner2, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
		return returnValue;
	}
}
