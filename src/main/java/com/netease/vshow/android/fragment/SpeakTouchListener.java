/*
 * Posts message 1 to LiveSpeakFragment's handler for every touch event, including each down, move
 * and up.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class SpeakTouchListener implements View.OnTouchListener {
	
	final LiveSpeakFragment fragment;
	
	SpeakTouchListener(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Message msg = fragment.handler.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
		// Returning false lets the view still handle the touch itself, e.g. focus and cursor
		// placement.
		return false;
	}

}
