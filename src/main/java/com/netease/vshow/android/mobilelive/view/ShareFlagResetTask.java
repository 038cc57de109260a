/*
 * Runnable that clears the share popup's sharing flag so its grid accepts another share tap.
 */
package com.netease.vshow.android.mobilelive.view;

class ShareFlagResetTask implements Runnable {

	final SharePopupWindow sharePopup;

	ShareFlagResetTask(SharePopupWindow sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void run() {
		sharePopup.sharing = false;
	}

}
