/*
 * Click handler that records an analytics event, then closes the red-packet open dialog without
 * grabbing.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.mobidroid.DATracker;

class GrabCloseClickListener implements View.OnClickListener {
	final LiveRedPacketView view;

	GrabCloseClickListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent("grab_close", "关闭抢红包", "红包可抢时，点击关闭");
		// Removing countdownRunnable keeps it from running again once the dialog is gone.
		view.handler.removeCallbacks(view.countdownRunnable);
		view.openDialog.dismiss();
	}
}
