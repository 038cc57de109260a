/*
 * Click handler that cancels the pending grabRunnable on the shared LiveRedPacketView handler,
 * then dismisses its grab-result dialog.
 */
package com.netease.vshow.android.view;

import android.view.View;

class DelayedDismissClickListener implements View.OnClickListener {
	final LiveRedPacketView view;

	DelayedDismissClickListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.handler.removeCallbacks(view.grabRunnable);
		view.grabResultDialog.dismiss();
	}
}
