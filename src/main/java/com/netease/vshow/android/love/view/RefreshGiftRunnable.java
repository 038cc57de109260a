/*
 * Redraws the first gift grid page on the UI thread, but only while tab 0 is active and at least
 * one grid exists.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.love.adapter.LoveGiftAdapter;

class RefreshGiftRunnable implements Runnable {
	final LoveGiftPopup popup;

	RefreshGiftRunnable(LoveGiftPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		if (popup.currentTab == 0 && popup.gridAdapters.size() > 0)
			popup.gridAdapters.get(0).notifyDataSetChanged();
	}
}
