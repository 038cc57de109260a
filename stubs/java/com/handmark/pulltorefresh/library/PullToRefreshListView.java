/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// A plain ListView, without the library's internal subclass or its in-list loading rows.
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}
}
