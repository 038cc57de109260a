/*
 * Click handler that closes the red-packet open dialog, stops its countdown, then hands control to
 * the grab callback it was built with.
 */
package com.netease.vshow.android.view;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final RedPacketGrabCallback callback;
	final LiveRedPacketView view;

	DialogCloseClickListener(LiveRedPacketView view, RedPacketGrabCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		view.openDialog.dismiss();
		view.handler.removeCallbacks(view.countdownRunnable);
		// A null callback makes this a plain close with no grab.
		if (callback != null) {
			callback.onGrab();
		}
	}
}
