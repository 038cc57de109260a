/*
 * Swipe-menu list used inside PullToRefreshSwipeListView. It hands empty-view handling to that
 * owner and adds the owner's footer once, before any adapter is set. During drawing and touch
 * dispatch it catches IndexOutOfBoundsException and prints it rather than letting it propagate.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

public class EmptyViewListView extends SwipeMenuListView implements EmptyViewMethodAccessor {
	final PullToRefreshSwipeListView owner;
	
	private boolean footerAdded = false;
	public EmptyViewListView(PullToRefreshSwipeListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}
	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the exception is caught, the event is reported as unhandled (false).
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter, because ListView on pre-KitKat platforms
		// rejects footers added after an adapter. The flag keeps repeated setAdapter calls from
		// adding it twice.
		if ((owner.footerContainer != null) && (!footerAdded)) {
			addFooterView(owner.footerContainer, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}
	/**
	 * Routed to the owner rather than this list; setEmptyViewInternal is the direct path to the
	 * list's own empty view.
	 */
	@Override
	public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}
}
