/*
 * Dismisses the view's openDialog on click without opening the packet; a null dialog is skipped.
 */
package com.netease.vshow.android.view;

import android.view.View;

/**
 * Closes the open dialog of the red-packet view.
 */
class OpenDialogCancelListener implements View.OnClickListener {

	final LiveRedPacketView view;

	OpenDialogCancelListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.openDialog != null) {
			view.openDialog.dismiss();
		}
	}
}
