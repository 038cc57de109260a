/*
 * Pager listener for CommonExpressionView: on each selected page it stores the index in the view's
 * pageIndex field and moves the indicator to the same index. Scroll events are ignored.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot of the expression panel's indicator to the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CommonExpressionView view;

	PageChangeListener(CommonExpressionView view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		view.pageIndex = position;
		view.indicator.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
