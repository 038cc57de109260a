/*
 * Runnable that clears the share popup's sharing flag when run.
 */
package com.netease.vshow.android.view;

class DialogFlagResetter implements Runnable {

	final ShareListPopup dialog;

	DialogFlagResetter(ShareListPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.sharing = false;
	}

}
