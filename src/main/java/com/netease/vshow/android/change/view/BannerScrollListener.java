/*
 * Lets banner playback run only while the pager is idle. On each scroll step it reapplies the
 * scale effect and posts message 102, which the banner handler uses to recompute the centre child
 * index.
 */
package com.netease.vshow.android.change.view;

import android.support.v7.widget.RecyclerView;

import com.netease.vshow.android.change.parser.RecyclerScaleEffect;

class BannerScrollListener extends RecyclerView.OnScrollListener {

	final CyclePagerBanner banner;

	BannerScrollListener(CyclePagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		banner.setPlaying(newState == RecyclerView.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerScaleEffect.applyScaleEffect(recyclerView,
				CyclePagerBanner.bannerWidth, banner.getBannerWidth());
		banner.handler
				.sendEmptyMessage(102);
	}
}
