/*
 * On every layout change, reapplies the scale effect to the banner pager and recomputes the centre
 * child index.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.change.parser.RecyclerScaleEffect;
import com.netease.vshow.android.change.recyclerviewpager.RecyclerViewUtils;

class BannerLayoutListener implements View.OnLayoutChangeListener {
	final CyclePagerBanner banner;

	BannerLayoutListener(CyclePagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		RecyclerScaleEffect.applyScaleEffect(banner.pager,
				CyclePagerBanner.bannerWidth, banner.getBannerWidth());
		// indicatorSize is static, so the value is shared by all banners and is read by
		// BannerChildOrderCallback for the drawing order.
		CyclePagerBanner.indicatorSize = RecyclerViewUtils
				.findCenterChildIndex(banner.pager);

	}
}
