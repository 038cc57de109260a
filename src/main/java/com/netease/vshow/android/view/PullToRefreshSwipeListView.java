/*
 * A pull-to-refresh wrapper whose refreshable view is a SwipeMenuListView. When swipe is enabled
 * by a styled attribute, it adds its own loading layouts: one in a header frame inside the list
 * and one in footerContainer. handleStyledAttributes creates them, createLoadingLayoutProxy
 * registers them with the proxy, and onRefreshing and onReset swap between the outer loading
 * layout and the in-list one. With swipe disabled, these overrides defer to the base class.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

/**
 * 自定义listView
 * 
 */
public class PullToRefreshSwipeListView extends
		PullToRefreshAdapterViewBase {

	private LoadingLayout headerLoader;
	private LoadingLayout footerLoader;

	/**
	 * Frame that holds footerLoader.
	 */
	FrameLayout footerContainer;

	/**
	 * Set in handleStyledAttributes; while false, headerLoader and footerLoader stay null and each
	 * override defers to the base class.
	 */
	private boolean swipeEnabled;

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSwipeListView(Context context,
			Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSwipeListView(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {

		SwipeMenuListView lv = createListView(context, attrs);

		return lv;
	}

	@Override
	protected void handleStyledAttributes(TypedArray array) {

		super.handleStyledAttributes(array);

		// Attribute index 14, read as a boolean that defaults to true.
		swipeEnabled = array.getBoolean(14, true);

		if (swipeEnabled) {

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);

			// Create Header
			FrameLayout frame = new FrameLayout(getContext());
			headerLoader = createLoadingLayout(getContext(),
					Mode.PULL_FROM_START, array);
			// 默认隐藏
			headerLoader.setVisibility(View.GONE);
			// The frame is added as a non-selectable list header.
			frame.addView(headerLoader, lp);
			((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
					.addHeaderView(frame, null, false);

			// Create Footer
			footerContainer = new FrameLayout(getContext());
			footerLoader = createLoadingLayout(getContext(),
					Mode.PULL_FROM_END, array);
			// 默认隐藏
			footerLoader.setVisibility(View.GONE);
			footerContainer.addView(footerLoader, lp);
			// Attribute index 13: when it is not given, scrolling while refreshing is turned on.
			if (!array.hasValue(13)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart,
			boolean includeEnd) {
		// The in-list loaders are added only for the ends the current mode shows, so calls through
		// the proxy reach them as well as the outer layouts.
		LoadingLayoutProxy layout = super.createLoadingLayoutProxy(includeStart, includeEnd);

		if (swipeEnabled) {

			final Mode mode = getMode();

			if (includeStart && mode.showHeaderLoadingLayout()) {
				layout.addLayout(headerLoader);
			}
			if (includeEnd && mode.showFooterLoadingLayout()) {
				layout.addLayout(footerLoader);
			}
		}

		return layout;

	}

	protected com.netease.vshow.android.lib.swipemenu.SwipeMenuListView createListView(
			Context context, AttributeSet attrs) {
		SwipeMenuListView lv;
		lv = instantiateListView(context, attrs);

		// The list gets the platform list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
		ListAdapter adapter = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
				.getAdapter();

		// With swipe disabled, no data, or when getShowViewWhileRefreshing() is false, the outer
		// loader is used instead.
		if (!swipeEnabled || !getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		} else {
			// The base refresh runs without its own scroll, and the in-list loader takes over
			// below.
			super.onRefreshing(false);
		}

		final int scrollToY;
		final int selection;
		final LoadingLayout originalLayout, listLoader, oppositeLoader;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLayout = getFooterLayout();
			listLoader = footerLoader;
			oppositeLoader = headerLoader;
			// Example with a 120 px loader at scroll 0: pulling from end gives scrollToY -120 and
			// selects the last row; pulling from start gives 120 and row 0.
			scrollToY = getScrollY() - getFooterSize();
			selection = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
					.getCount() - 1;
			break;
		case PULL_FROM_START:
		default:
			originalLayout = getHeaderLayout();
			listLoader = headerLoader;
			oppositeLoader = footerLoader;
			scrollToY = getScrollY() + getHeaderSize();
			selection = 0;
			break;
		}
		// The outer layout is reset and its views hidden, so only the in-list loader shows the
		// refreshing state.
		originalLayout.reset();
		originalLayout.hideAllViews();
		// 隐藏另一端的加载View，显示列表内的加载View
		oppositeLoader.setVisibility(View.GONE);
		listLoader.setVisibility(View.VISIBLE);
		listLoader.refreshing();

		// With doScroll, loading-layout visibility changes are frozen, the header is offset by
		// scrollToY, the list jumps to the chosen row, and the offset is animated back to 0.
		if (doScroll) {
			disableLoadingLayoutVisibilityChanges();
			setHeaderScroll(scrollToY);
			((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
					.setSelection(selection);
			smoothScrollTo(0);
		}
	}

	protected com.netease.vshow.android.lib.swipemenu.SwipeMenuListView instantiateListView(
			Context context, AttributeSet attrs) {
		com.netease.vshow.android.lib.swipemenu.SwipeMenuListView lv;
		// GINGERBREAD and later get OverScrollListView, earlier versions EmptyViewListView; both
		// receive this wrapper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollListView(this, context, attrs);
		} else {
			lv = new EmptyViewListView(this, context, attrs);
		}
		return lv;
	}

	@Override
	protected void onReset() {
		if (!swipeEnabled) {
			super.onReset();
			return;
		}

		final int selection;
		final LoadingLayout originalLayout, originalLayout2;
		final boolean scrollToTop;
		final int scrollToHeight;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLayout = getFooterLayout();
			originalLayout2 = footerLoader;
			selection = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
					.getCount() - 1;
			scrollToHeight = getFooterSize();
			// True when the last visible row is within one of the last row; with 20 rows selection
			// is 19, and a last visible position of 18 gives |18 - 19| = 1, so true.
			scrollToTop = Math
					.abs(((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
							.getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLayout = getHeaderLayout();
			originalLayout2 = headerLoader;
			// Negative for the header end, the opposite sign of the footer case.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollToTop = Math
					.abs(((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
							.getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// 列表内的加载View正在显示时，将其隐藏
		if (originalLayout2.getVisibility() == View.VISIBLE) {

			originalLayout.showInvisibleViews();
			originalLayout2.setVisibility(View.GONE);

			// When the list is within one row of that end and the refresh was not manual, the list
			// jumps to the end row and the header is offset by the loader size.
			if (scrollToTop
					&& getState() != State.MANUAL_REFRESHING) {
				((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) mRefreshableView)
						.setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}

		// The base reset always runs last, in both the swipe and non-swipe paths.
		super.onReset();
	}

}
