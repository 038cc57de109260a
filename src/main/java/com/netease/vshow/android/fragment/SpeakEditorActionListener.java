/*
 * Sends the speak input when the editor reports IME_NULL, which is the action for the enter key.
 * It then posts SpeakDelayedRunnable 10 ms later on a new Handler.
 */
package com.netease.vshow.android.fragment;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SpeakEditorActionListener implements TextView.OnEditorActionListener {
	
	final LiveSpeakFragment fragment;
	
	SpeakEditorActionListener(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL) {
			fragment.sendMessage();
			
			new Handler().postDelayed(new SpeakDelayedRunnable(this), 10);
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
