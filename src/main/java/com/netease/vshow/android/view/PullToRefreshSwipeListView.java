package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

/**
 * 自定义listView
 * 
 */
public class PullToRefreshSwipeListView extends
		PullToRefreshAdapterViewBase {

	/**
	 * The header and footer loaders sit inside the list itself when swipe is enabled, separate
	 * from the outer loaders of the base class.
	 */
	private com.handmark.pulltorefresh.library.a.f headerLoader;
	private com.handmark.pulltorefresh.library.a.f footerLoader;

	FrameLayout footerContainer;

	private boolean swipeEnabled;

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSwipeListView(Context context,
			com.handmark.pulltorefresh.library.j mode) {
		super(context, mode);
	}

	public PullToRefreshSwipeListView(Context context,
			com.handmark.pulltorefresh.library.j mode, com.handmark.pulltorefresh.library.i style) {
		super(context, mode, style);
	}

	@Override
	protected View a(Context context, AttributeSet attrs) {

		SwipeMenuListView lv = createListView(context, attrs);

		return lv;
	}

	@Override
	protected void a(TypedArray array) {

		super.a(array);

		// Swipe is enabled by default when attribute 14 is not set.
		swipeEnabled = array.getBoolean(14, true);

		if (swipeEnabled) {

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);

			// Create Header
			FrameLayout frame = new FrameLayout(getContext());
			headerLoader = a(getContext(),
					com.handmark.pulltorefresh.library.j.PULL_FROM_START, array);
			// 默认隐藏
			headerLoader.setVisibility(View.GONE);
			frame.addView(headerLoader, lp);
			((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
					.addHeaderView(frame, null, false);

			// Create Footer
			footerContainer = new FrameLayout(getContext());
			footerLoader = a(getContext(),
					com.handmark.pulltorefresh.library.j.PULL_FROM_END, array);
			// 默认隐藏
			footerLoader.setVisibility(View.GONE);
			footerContainer.addView(footerLoader, lp);
			// The footer container is built here, but it is only created, not added to the list.
			if (!array.hasValue(13)) {
				c(true);
			}
		}
	}

	@Override
	protected com.handmark.pulltorefresh.library.b_2 b(boolean includeStart,
			boolean includeEnd) {
		com.handmark.pulltorefresh.library.b_2 layout = super.b(includeStart, includeEnd);

		if (swipeEnabled) {

			final com.handmark.pulltorefresh.library.j mode = h();

			// The list loaders are added only when the mode covers that end, so they follow the
			// same state changes as the outer loaders.
			if (includeStart && mode.c()) {
				layout.a(headerLoader);
			}
			if (includeEnd && mode.d()) {
				layout.a(footerLoader);
			}
		}

		return layout;

	}

	protected com.netease.vshow.android.lib.swipemenu.SwipeMenuListView createListView(
			Context context, AttributeSet attrs) {
		SwipeMenuListView lv;
		lv = instantiateListView(context, attrs);

		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public com.handmark.pulltorefresh.library.p q() {
		return com.handmark.pulltorefresh.library.p.VERTICAL;
	}

	@Override
	protected void b(boolean doScroll) {
		ListAdapter adapter = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
				.getAdapter();

		// With swipe disabled, no data, or when the list's end condition from j() is not met, the
		// outer loader is used instead.
		if (!swipeEnabled || !j() || adapter == null || adapter.isEmpty()) {
			super.b(doScroll);
			return;
		} else {
			super.b(false);
		}

		final int scrollToY;
		final int selection;
		final com.handmark.pulltorefresh.library.a.f originalLayout, listLoader, oppositeLoader;

		switch (g()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLayout = s();
			listLoader = footerLoader;
			oppositeLoader = headerLoader;
			// Pulling from the end scrolls down by the footer size; pulling from the start scrolls
			// by the header size, the other way.
			scrollToY = getScrollY() - t();
			selection = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
					.getCount() - 1;
			break;
		case PULL_FROM_START:
		default:
			originalLayout = u();
			listLoader = headerLoader;
			oppositeLoader = footerLoader;
			scrollToY = getScrollY() + v();
			selection = 0;
			break;
		}
		// The outer loader is reset first, then the loader inside the list is shown, so only one
		// spinner appears.
		originalLayout.k();
		originalLayout.g();
		// 隐藏另一端的加载View，显示列表内的加载View
		oppositeLoader.setVisibility(View.GONE);
		listLoader.setVisibility(View.VISIBLE);
		listLoader.i();

		if (doScroll) {
			r();
			a(scrollToY);
			((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
					.setSelection(selection);
			// Scrolls back to 0 so the in-list loader stays visible in place of the outer one.
			b(0);
		}
	}

	protected com.netease.vshow.android.lib.swipemenu.SwipeMenuListView instantiateListView(
			Context context, AttributeSet attrs) {
		com.netease.vshow.android.lib.swipemenu.SwipeMenuListView lv;
		// API 9 and above uses the over-scroll list; older versions use the plain one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollListView(this, context, attrs);
		} else {
			lv = new EmptyViewListView(this, context, attrs);
		}
		return lv;
	}

	@Override
	protected void c() {
		if (!swipeEnabled) {
			super.c();
			return;
		}

		final int selection;
		final com.handmark.pulltorefresh.library.a.f originalLayout, originalLayout2;
		final boolean scrollToTop;
		final int scrollToHeight;

		switch (g()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLayout = s();
			originalLayout2 = footerLoader;
			selection = ((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
					.getCount() - 1;
			scrollToHeight = t();
			// Only jumps back when the user is within one item of the refreshing end, so a list
			// scrolled away is not moved.
			scrollToTop = Math
					.abs(((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
							.getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLayout = u();
			originalLayout2 = headerLoader;
			scrollToHeight = -v();
			selection = 0;
			scrollToTop = Math
					.abs(((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
							.getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// 列表内的加载View正在显示时，将其隐藏
		if (originalLayout2.getVisibility() == View.VISIBLE) {

			originalLayout.l();
			originalLayout2.setVisibility(View.GONE);

			// During a manual refresh, the selection and scroll position are left as they are.
			if (scrollToTop
					&& k() != com.handmark.pulltorefresh.library.s.MANUAL_REFRESHING) {
				((com.netease.vshow.android.lib.swipemenu.SwipeMenuListView) a)
						.setSelection(selection);
				a(scrollToHeight);
			}
		}

		// The base reset always runs last, after the in-list loader is hidden.
		super.c();
	}

}
