/*
 * When the keyboard back action fires, posts message 0 to LiveSpeakFragment's handler, which
 * decides what happens next.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;

import com.netease.vshow.android.view.KeyboardBackListener;

class SpeakKeyboardListener implements KeyboardBackListener {
	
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
