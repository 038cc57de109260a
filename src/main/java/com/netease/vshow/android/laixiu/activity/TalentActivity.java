/*
 * Fills the user list with talent recommendations in pages of 20. It uses the user-specific
 * endpoint when logged in and the general one otherwise. loadData requests page 1 and is blocked
 * while loading is set. loadMore requests page + 1, is blocked by loading or requesting, and gives
 * its callback the new page number and the request time.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.SystemClock;

import com.netease.vshow.android.laixiu.helper.ApiRequest;

/**
 * 达人推荐页面
 *
 */
public class TalentActivity extends AbstractUserListActivity {

	@Override
	protected String getListTitle() {
		return "达人推荐";
	}

	@Override
	protected void loadData() {
		// When offline, sets the tips view to state 4 and sends no request.
		if (!this.checkNetwork(false)) {
			loadTipsView.setState(4);
			return;
		}
		if (loading)
			return;
		this.lastRefreshTime = SystemClock.elapsedRealtime();
		this.loading = true;
		loadTipsView.setState(0);
		TalentListCallback listener = new TalentListCallback(this);
		if (loggedIn) {
			ApiRequest.getUserTalentRecommend(1,20, listener);
		} else {
			ApiRequest.getTalentRecommend( 1, 20, listener);
		}
	}

	@Override
	protected void loadMore() {
		// A first-page load or another page request already in flight blocks this call. For
		// example, with page 2 the next request is for page 3.
		if (loading || this.requesting)
			return;
		this.requesting = true;
		long refreshTime = SystemClock.elapsedRealtime();
		int newPage = this.page + 1;
		TalentPageCallback listener = new TalentPageCallback(this, refreshTime, newPage);
		if (loggedIn) {
			ApiRequest.getUserTalentRecommend( newPage, 20, listener);
		} else {
			ApiRequest.getTalentRecommend( newPage, 20, listener);
		}
	}
	
}
