/*
 * Holds one page view at a time: showPage drops the old child, asks the adapter for a new one at
 * the position, and layout stretches it over the whole controller. Vertical swipes are taken in
 * onInterceptTouchEvent once they pass the touch slop and are finished in onTouchEvent. A flip
 * happens only after the host has called onResume and before it calls onPause. Adapter changes
 * arrive through a registered observer that shows the current page again, clamped to the last one.
 */
package com.netease.vshow.android.lib.flipview.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * The page flipper of android-flip, written plainly from its callers: it shows one page of its adapter at a
 * time and a vertical swipe flips to the next or previous page (no 3D animation), telling the listener.
 */
public class FlipViewController extends AdapterView<Adapter> {

	private Adapter adapter;
	private int current;
	private View currentView;
	private ViewFlipListener listener;
	private float downY;
	private final int touchSlop;
	/**
	 * False until onResume is called, so swipes do nothing before the host resumes.
	 */
	private boolean resumed;

	/**
	 * On a data change the current page is kept but pulled back to the last page: current 5 with 3
	 * pages shows page 2. With 0 pages, position 0 is out of range and no view is shown.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(Math.min(current, Math.max(0, adapter.getCount() - 1)));
		}
	};

	public FlipViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewFlipListener(ViewFlipListener listener) {
		this.listener = listener;
	}

	/** The host resumed. */
	public void onResume() {
		resumed = true;
	}

	/** The host paused. */
	public void onPause() {
		resumed = false;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			// Unregister from the old adapter so its changes stop reaching this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showPage(0);
	}

	@Override
	public View getSelectedView() {
		return currentView;
	}

	@Override
	public void setSelection(int position) {
		showPage(position);
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	private void showPage(int position) {
		// convertView is always passed as null, so the adapter builds a new view for every page
		// and the old one is simply dropped.
		removeAllViewsInLayout();
		currentView = null;
		current = position;
		if (adapter != null && position >= 0 && position < adapter.getCount()) {
			currentView = adapter.getView(position, null, this);
			LayoutParams params = currentView.getLayoutParams();
			addViewInLayout(currentView, 0, params != null ? params
					: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		requestLayout();
		invalidate();
	}

	private void flipTo(int position) {
		// Moves past either end or to the same page are ignored. The listener is told only here,
		// not on setSelection or setAdapter.
		if (adapter == null || position < 0 || position >= adapter.getCount() || position == current) {
			return;
		}
		showPage(position);
		if (listener != null) {
			listener.onViewFlipped(currentView, position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (currentView != null) {
			currentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (currentView != null) {
			currentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stored here as well: once this returns true, the ACTION_DOWN has already gone to the
			// child, and onTouchEvent never sees it.
			downY = event.getY();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			if (resumed && Math.abs(dy) > touchSlop) {
				// A swipe up (negative dy) goes to the next page and a swipe down to the previous
				// one.
				flipTo(dy < 0 ? current + 1 : current - 1);
			}
			return true;
		default:
			return true;
		}
	}
}
