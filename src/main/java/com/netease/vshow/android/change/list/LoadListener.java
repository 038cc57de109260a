/*
 * Connects the list view's pull-to-refresh and load-more callbacks to the manager. A pull counts
 * as an automatic refresh with fromUserAction false, so it is ignored while loaders are busy.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.view.BannerRefreshCallback;
import com.netease.vshow.android.utils.Logger;

class LoadListener implements BannerRefreshCallback {
	final AbstractListManager owner;

	LoadListener(AbstractListManager owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refresh(false);
	}

	@Override
	public void onLoadMore() {
		Logger.logInfoWithTag("change", "onLoadMore in.. AbstractListManager");
		owner.onLoadMore();
	}
}
