/*
 * After each global layout of the gift popup, reads the content's screen position. A negative y
 * means the content sits above the screen top, and then HideListRunnable is posted to hide the
 * preset list.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.ViewTreeObserver;

class ListOffscreenListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GiftPopupWindow popup;

	ListOffscreenListener(GiftPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onGlobalLayout() {
		popup.contentView.getLocationOnScreen(popup.screenLocation);
		if (popup.amountList != null
				&& popup.screenLocation[1] < 0) {
			popup.mainHandler.post(popup.hideListTask);
		}

	}
}
