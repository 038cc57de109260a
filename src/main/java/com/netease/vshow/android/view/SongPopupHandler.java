/*
 * Handler given to the order dialog and the song adapter. On message 1 it switches to the order
 * page, scrolls that page to the top and clears the input.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class SongPopupHandler extends Handler {
	final SongRequestPopup popup;
	
	SongPopupHandler(SongRequestPopup popup) {
		this.popup = popup;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			popup.viewPager.setCurrentItem(1, true);
			if ((popup.songOrders != null) && (popup.songOrders.size() > 0)) {
				popup.orderListView.setSelection(0);
			}
			if (popup.songInput != null) {
				popup.songInput.setText("");
			}
		}
	}
}
