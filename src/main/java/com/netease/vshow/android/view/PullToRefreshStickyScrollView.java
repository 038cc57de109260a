/*
 * A pull-to-refresh wrapper around a StickyScrollView. On reset in pull-from-start mode, it
 * scrolls down by the height of the first descendant whose tag contains "hide_search". Tagged
 * views are collected once, on the first reset that finds the list empty. scrollToStickyPosition
 * scrolls the inner view and posts stickyRunnable after a delay, or during a refresh cancels that
 * runnable and ends the refresh.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

public class PullToRefreshStickyScrollView extends PullToRefreshScrollView {

	private final ArrayList<View> stickyViews = new ArrayList<View>();
	private final Runnable stickyRunnable = new RefreshRunnable(this);

	public PullToRefreshStickyScrollView(Context context) {
		super(context);
	}

	public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshStickyScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshStickyScrollView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * 递归收集tag中含有 "hide_search" 的view
	 * 
	 * @param target
	 */
	private void collectStickyViews(View target) {

		// Depth-first: a tagged child is added and its subtree is skipped, while untagged child
		// groups are searched, so list order follows child order and onReset uses the first match.
		if (target instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) target;
			for (int i = 0; i < group.getChildCount(); i++) {
				// String.valueOf makes a null tag "null" and matches any tag object by its
				// toString; a lone non-group target is instead cast directly, so its tag must be a
				// String or null.
				String tag = getTagString(group.getChildAt(i));
				if (tag != null && tag.contains("hide_search")) {
					stickyViews.add(group.getChildAt(i));
				} else {
					if (group.getChildAt(i) instanceof ViewGroup) {
						collectStickyViews(group.getChildAt(i));
					}
				}
			}
		} else {
			String tag = (String) target.getTag();
			if (tag != null && tag.contains("hide_search")) {
				stickyViews.add(target);
			}
		}

	}

	private String getTagString(View target) {
		return String.valueOf(target.getTag());
	}

	public LoadingLayout getHeaderLoader() {
		return getHeaderLayout();
	}

	/**
	 * 创建StickyScrollView
	 * 
	 * @param context
	 *            - Context
	 * @param attrs
	 *            - Attributes
	 * @return ScrollView - StickyScrollView
	 */
	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new StickyScrollView(context, attrs);
	}

	public void scrollToStickyPosition(int x, int y) {
		if (!isRefreshing()) {
			// No delay when the inner view is already at scroll 0, otherwise 250 ms before the
			// runnable runs; it is posted only when the inner view has a Handler.
			int duration = 0;

			if (getRefreshableView().getScrollY() != 0) {
				duration = 250;
			}
			getRefreshableView().smoothScrollTo(x, y);
			if (getRefreshableView().getHandler() != null) {
				getRefreshableView().getHandler().postDelayed(stickyRunnable, duration);
			}
		} else {
			if (getRefreshableView().getHandler() != null) {
				getRefreshableView().getHandler().removeCallbacks(stickyRunnable);
			}
			// While refreshing, any pending runnable is removed and the refresh is ended instead
			// of scrolling.
			onRefreshComplete();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		if (stickyViews != null) {
			if (stickyViews.size() == 0) {
				// stickyViews is final and created with the object, so an empty list just means
				// nothing was found yet, and the search repeats on each reset until a tagged view
				// exists.
				collectStickyViews(this);
			}
			if (stickyViews.size() > 0
					&& getCurrentMode() == Mode.PULL_FROM_START) {
				getRefreshableView().smoothScrollTo(0, stickyViews.get(0).getHeight());
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public LoadingLayout getFooterLoader() {
		return getFooterLayout();
	}

}
