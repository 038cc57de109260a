/*
 * Click handler that dismisses the view's grabResultDialog, and does nothing while that dialog is
 * null.
 */
package com.netease.vshow.android.view;

import android.view.View;

/**
 * Closes the grab-result dialog of the red-packet view.
 */
class GrabResultCloseListener implements View.OnClickListener {

	final LiveRedPacketView view;

	GrabResultCloseListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.grabResultDialog != null) {
			view.grabResultDialog.dismiss();
		}
	}
}
