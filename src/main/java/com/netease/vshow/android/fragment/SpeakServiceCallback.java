/*
 * Dialog listener for LiveSpeakFragment. Cancelling opens the room activity's recharge entry, and
 * confirming takes no action.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class SpeakServiceCallback implements DialogActionListener {
	
	final LiveSpeakFragment fragment;
	
	SpeakServiceCallback(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.roomActivity.showRechargeEntry();
	}

	@Override
	public void onConfirm() {
	}

}
