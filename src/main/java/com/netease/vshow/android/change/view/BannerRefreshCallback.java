/*
 * Extends the load-more callback with onRefresh for a full reload.
 */
package com.netease.vshow.android.change.view;

public interface BannerRefreshCallback extends LoadMoreListener {
	public void onRefresh();
}
