/*
 * Touch listener that cancels the pending scroll task on every touch event and schedules it again
 * 1000 ms after the finger lifts; it returns false so the scroll view still handles the touch.
 */
package com.netease.vshow.android.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final XScrollView scrollView;

	ScrollTouchListener(XScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scrollView.removeCallbacks(scrollView.scrollTask);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			scrollView.postDelayed(scrollView.scrollTask, 1000);
		default:
			break;
		}
		return false;
	}

}
