/*
 * Timer task that moves a banner with more than one page forward one page, wrapping to the first,
 * by sending the next index to the banner's handler.
 */
package com.netease.vshow.android.view;

import android.os.Message;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

	final BannerView banner;

	BannerTimerTask(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		Message message = new Message();
		if (banner.banners.size() > 1) {
			int index = banner.viewPager.getCurrentItem();
			// For example, with 4 banners and page 3 showing, what becomes 0.
			if (index == banner.banners.size() - 1) {
				message.what = 0;
			} else {
				message.what = index + 1;
			}
			banner.handler.sendMessage(message);
		}
	}

}
