/*
 * Uses a ListView as the content and passes the adapter, click and divider settings straight to
 * it. A close by tap or pull is forwarded to the OnListViewCloseListener, if one is set.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 收件箱式展开的列表
 */
public class InboxLayoutListView extends InboxLayoutBase<ListView> {

	private OnListViewCloseListener closeListener;

	public InboxLayoutListView(Context context) {
		super(context);
	}

	public InboxLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createContent(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isContentAtTop() {
		// An empty list counts as being at the top; otherwise the first row must be visible and
		// not scrolled above the top padding.
		return content.getChildCount() == 0 || (content.getFirstVisiblePosition() == 0
				&& content.getChildAt(0).getTop() >= content.getPaddingTop());
	}

	@Override
	protected void onCloseClick() {
		if (closeListener != null) {
			closeListener.onClick();
		}
	}

	public void setOnCloseListener(OnListViewCloseListener listener) {
		closeListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		content.setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		content.setAdapter(adapter);
	}

	public void setDivider(Drawable divider) {
		content.setDivider(divider);
	}

	public void setDividerHeight(int dividerHeight) {
		content.setDividerHeight(dividerHeight);
	}
}
