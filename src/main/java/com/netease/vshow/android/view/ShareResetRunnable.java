/*
 * Callback that clears the owning ShareDialog's sharing flag when run, marking the share as
 * finished.
 */
package com.netease.vshow.android.view;

class ShareResetRunnable implements Runnable {
	final ShareDialog owner;

	ShareResetRunnable(ShareDialog shareDialog) {
		this.owner = shareDialog;
	}

	@Override
	public void run() {
		this.owner.sharing = false;
	}
}
