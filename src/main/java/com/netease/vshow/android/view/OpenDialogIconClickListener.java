/*
 * On click it dismisses the view's openDialog first and then calls the listener's onOpen. Each
 * step is skipped when its target is null, so the dialog closes even without a listener.
 */
package com.netease.vshow.android.view;

import android.view.View;

/**
 * The icon of the open dialog: closes the dialog and opens the packet.
 */
class OpenDialogIconClickListener implements View.OnClickListener {

	final LiveRedPacketView view;
	final OnRedPacketOpenListener listener;

	OpenDialogIconClickListener(LiveRedPacketView view, OnRedPacketOpenListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (view.openDialog != null) {
			view.openDialog.dismiss();
		}
		if (listener != null) {
			listener.onOpen();
		}
	}
}
