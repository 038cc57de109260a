/*
 * Tracks focus of the speak input. pendingFlag mirrors the focus, and SpeakTextWatcher reads it to
 * decide on the clear button. Gaining focus hides the emoji panel, and the face button is visible
 * only while the input is focused.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class SpeakFocusChangeListener implements View.OnFocusChangeListener {
	
	final LiveSpeakFragment fragment;
	
	SpeakFocusChangeListener(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		fragment.pendingFlag = hasFocus;
		if (hasFocus) {
			fragment.hideEmojiPanel();
		}
		
		if (hasFocus) {
			fragment.faceButton.setVisibility(View.VISIBLE);
		} else {
			fragment.faceButton.setVisibility(View.GONE);
		}
	}
}
