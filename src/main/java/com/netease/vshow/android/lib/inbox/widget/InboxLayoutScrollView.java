/*
 * Uses a ScrollView as the content and, once inflation ends, moves the children written inside
 * this view in the layout into that ScrollView. A close by tap or pull goes to the
 * OnScrollViewCloseListener.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 收件箱式展开的滚动内容（子 View 写在布局里）
 */
public class InboxLayoutScrollView extends InboxLayoutBase<ScrollView> {

	private OnScrollViewCloseListener closeListener;

	public InboxLayoutScrollView(Context context) {
		super(context);
	}

	public InboxLayoutScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createContent(Context context) {
		return new ScrollView(context);
	}

	/** Children declared inside this view in the layout go into the scrolling content. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ViewGroup target = content;
		// Child 0 is the content added in the constructor. A ScrollView takes only one child, so
		// two or more layout children are wrapped in a vertical LinearLayout. E.g. 4 children
		// means 3 from the layout, so the column is used.
		if (getChildCount() > 2) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			content.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			target = column;
		}
		while (getChildCount() > 1) {
			View child = getChildAt(1);
			// Removed before it is added, since a view that still has a parent cannot be added to
			// another.
			removeViewAt(1);
			target.addView(child);
		}
	}

	@Override
	protected boolean isContentAtTop() {
		return content.getScrollY() == 0;
	}

	@Override
	protected void onCloseClick() {
		if (closeListener != null) {
			closeListener.onClick();
		}
	}

	public void setOnCloseListener(OnScrollViewCloseListener listener) {
		closeListener = listener;
	}
}
