/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshAdapterViewBase: ready to pull when the list shows its first or last item in full. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private boolean showIndicator;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, j mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, j mode, i animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public p q() {
		return p.VERTICAL;
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) a).setAdapter(adapter);
	}

	/** setAdapter */
	public void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** setOnItemClickListener */
	public void a(AdapterView.OnItemClickListener listener) {
		a.setOnItemClickListener(listener);
	}

	/** setShowIndicator */
	public void a(boolean show) {
		showIndicator = show;
	}

	/** setEmptyView: the view joins the list's frame, and the list shows it when empty. */
	public final void a(View emptyView) {
		if (emptyView != null) {
			emptyView.setClickable(true);
			ViewGroup parent = (ViewGroup) emptyView.getParent();
			if (parent != null) {
				parent.removeView(emptyView);
			}
			((ViewGroup) a.getParent()).addView(emptyView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (a instanceof com.handmark.pulltorefresh.library.a.a_2) {
			((com.handmark.pulltorefresh.library.a.a_2) a).a(emptyView);
		} else {
			a.setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = a.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (a.getFirstVisiblePosition() <= 1) {
			View first = a.getChildAt(0);
			if (first != null) {
				return first.getTop() >= a.getTop();
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = a.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastItemPosition = a.getCount() - 1;
		int lastVisiblePosition = a.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition - 1) {
			View last = a.getChildAt(lastVisiblePosition - a.getFirstVisiblePosition());
			if (last != null) {
				return last.getBottom() <= a.getBottom();
			}
		}
		return false;
	}
}
