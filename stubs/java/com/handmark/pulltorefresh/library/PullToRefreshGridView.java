/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshGridView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// A plain GridView, where the library returns an internal subclass that implements
		// EmptyViewMethodAccessor.
		return new GridView(context, attrs);
	}
}
