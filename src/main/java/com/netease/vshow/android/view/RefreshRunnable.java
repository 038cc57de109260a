/*
 * Starts the refreshing state on the sticky pull-to-refresh scroll view and records a home-refresh
 * analytics event.
 */
package com.netease.vshow.android.view;

import com.netease.mobidroid.DATracker;

class RefreshRunnable implements Runnable {
	final PullToRefreshStickyScrollView scrollView;
	
	RefreshRunnable(PullToRefreshStickyScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	public void run() {
		scrollView.setRefreshing();
		DATracker.getInstance().trackEvent("home_refresh", "首页",
				"首页-刷新 首页-刷新");
	}
}
