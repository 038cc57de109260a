/*
 * Syncs the content view when a page is selected. It routes the tab, moves the tab indicator and
 * records the page. It refreshes that page's list if the list reports loading, and opens login on
 * the third page when the user is not logged in. Scroll callbacks are ignored.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.view.ViewPager;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NavigationRouter;

class ContentPageChangeListener implements ViewPager.OnPageChangeListener {

	final DynamicContentView view;

	ContentPageChangeListener(DynamicContentView view) {
		this.view = view;
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int position) {
		Logger.logDebugWithTag("DynamicContentView", "onPageSelected:"
				+ position);
		NavigationRouter.openDynamicTab(view.context, position);
		view.tabLayout.selectTabSmooth(position);
		view.setCurrentPage(position);
		AbstractListContentView listView = view.listViews.get(position);
		// The list is stored as currentListView before refresh is called; a null entry skips both.
		if (listView != null && listView.isLoading()) {
			view.currentListView = listView;
			listView.refresh();
		}
		if (position == 2 && !LoginInfo.isLogin()) {
			ActivityNavigator.openLoginMain(view.context);
		}
	}
}
