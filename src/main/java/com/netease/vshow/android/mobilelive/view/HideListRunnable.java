/*
 * Hides the popup's preset amount list if it is visible. ListOffscreenListener posts it to the
 * main handler.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

class HideListRunnable implements Runnable {
	final GiftPopupWindow popup;
	HideListRunnable(GiftPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void run() {
		if (popup.amountList.getVisibility() == View.VISIBLE) {
			popup.amountList.setVisibility(View.INVISIBLE);
		}
	}
}
