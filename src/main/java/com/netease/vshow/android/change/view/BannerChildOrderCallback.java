/*
 * Supplies the banner RecyclerView's child drawing order by passing the centre child index kept in
 * the static CyclePagerBanner.indicatorSize to RecyclerViewUtils.
 */
package com.netease.vshow.android.change.view;

import android.support.v7.widget.RecyclerView;

import com.netease.vshow.android.change.recyclerviewpager.RecyclerViewUtils;

class BannerChildOrderCallback implements
		RecyclerView.ChildDrawingOrderCallback {
	final CyclePagerBanner banner;

	BannerChildOrderCallback(CyclePagerBanner bannerView) {
		this.banner = bannerView;
	}

	@Override
	public int onGetChildDrawingOrder(int childCount, int i) {
		return RecyclerViewUtils.getChildDrawingOrder(CyclePagerBanner.indicatorSize,
				childCount, i);
	}
}
