/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshHorizontalScrollView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PullToRefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollView> {

	public PullToRefreshHorizontalScrollView(Context context) {
		super(context);
	}

	public PullToRefreshHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHorizontalScrollView(Context context, j mode) {
		super(context, mode);
	}

	public PullToRefreshHorizontalScrollView(Context context, j mode, i style) {
		super(context, mode, style);
	}

	@Override
	public p q() {
		return p.HORIZONTAL;
	}

	@Override
	protected View a(Context context, AttributeSet attrs) {
		return new HorizontalScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return a.getScrollX() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = a.getChildAt(0);
		return child != null && a.getScrollX() >= child.getWidth() - a.getWidth();
	}
}
