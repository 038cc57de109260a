package com.netease.vshow.android.fragment;

import android.os.Message;

import com.netease.vshow.android.view.ActionCallback2;

/**
 * Keyboard callback forwarded to the fragment's handler as message 0.
 */
class SpeakKeyboardListener implements ActionCallback2 {
	
	final LiveSpeakFragment fragment;
	
	SpeakKeyboardListener(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		Message msg = fragment.handler.obtainMessage();
		msg.what = 0;
		msg.sendToTarget();
	}

}
