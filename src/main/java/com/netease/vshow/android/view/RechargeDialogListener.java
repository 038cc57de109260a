/*
 * Listener for the recharge dialog that sendMessage shows at chat level 3: confirm opens the room
 * activity's recharge entry, and cancel does nothing.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.dialog.DialogActionListener;

final class RechargeDialogListener implements DialogActionListener {

	private final ChatInputWindow panel;

	RechargeDialogListener(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void onConfirm() {
		panel.roomActivity.showRechargeEntry();
	}

	@Override
	public void onCancel() {

	}
}
