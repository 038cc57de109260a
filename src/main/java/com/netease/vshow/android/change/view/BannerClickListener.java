/*
 * Handles a tap on a banner video item by reporting an analytics room-entry event and then routing
 * the item's message with the banner's context.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.utils.AnalyticsEvents;

class BannerClickListener implements View.OnClickListener {

	final CycleBannerVideoItem banner;

	BannerClickListener(CycleBannerVideoItem banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.reportRandomAnchorEnterRoom(banner.context);
		MessageRouter.dispatchMessage(banner.context, banner.item);
	}
}
