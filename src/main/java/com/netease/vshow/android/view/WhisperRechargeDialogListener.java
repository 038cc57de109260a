/*
 * Listener for the recharge dialog shown when a low-wealth sender tries to whisper: confirm opens
 * the room activity's recharge entry, and cancel does nothing.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.dialog.DialogActionListener;

final class WhisperRechargeDialogListener implements DialogActionListener {

	private final ChatInputWindow forClass;

	WhisperRechargeDialogListener(ChatInputWindow chatInputWindow) {
		this.forClass = chatInputWindow;
	}

	@Override
	public void onConfirm() {
		forClass.roomActivity.showRechargeEntry();
	}

	@Override
	public void onCancel() {

	}
}
