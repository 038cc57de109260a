/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshScrollView; b(..) makes the ScrollView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, j mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, j mode, i style) {
		super(context, mode, style);
	}

	@Override
	public p q() {
		return p.VERTICAL;
	}

	@Override
	protected View a(Context context, AttributeSet attrs) {
		return b(context, attrs);
	}

	protected ScrollView b(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return a.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = a.getChildAt(0);
		return child != null && a.getScrollY() >= child.getHeight() - a.getHeight();
	}
}
