/*
 * Reacts to a banner page change by mapping both positions through getActualPosition, logging
 * them, clearing current videos, scheduling the new page's video and refreshing the banner.
 */
package com.netease.vshow.android.change.view;

import com.netease.vshow.android.change.recyclerviewpager.OnPageChangeListener;
import com.netease.vshow.android.laixiu.util.Logger;

class BannerPageChangeListener implements OnPageChangeListener {

	final CyclePagerBanner banner;

	BannerPageChangeListener(CyclePagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageChanged(int oldPosition, int newPosition) {
		oldPosition = banner.pager.getActualPosition(oldPosition);
		newPosition = banner.pager.getActualPosition(newPosition);
		Logger.logVerbose(CyclePagerBanner.class, "OnPageChanged",
				"oldPosition:" + oldPosition + ",newPosition:"
						+ newPosition);
		banner.clearVideos();
		banner.scheduleVideo(newPosition);
		banner.onDataChanged();
	}
}
