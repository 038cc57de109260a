/*
 * Handler that moves the banner's view pager to the page index carried in the message's what
 * field, then logs an analytics event naming that frame.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

import com.netease.mobidroid.DATracker;

class BannerHandler extends Handler {

	final BannerView banner;

	BannerHandler(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		banner.viewPager.setCurrentItem(msg.what);

		DATracker.getInstance().trackEvent("huodong_entrance_" + msg.what, "首页", "Banner位置 第" + msg.what + "帧");
		super.handleMessage(msg);
	}

}
