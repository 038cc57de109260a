/*
 * Click handler that takes the notice popup's view out of the window manager, resets NoticePopup's
 * shared static flags and stops its timer; it holds the FloatViewTask it was made for.
 */
package com.netease.vshow.android.utils;

import android.view.View;

/**
 * Close button of the notice popup: removes the popup and stops its timer.
 */
class FloatingCloseListener implements View.OnClickListener {

	final FloatViewTask banner;

	FloatingCloseListener(FloatViewTask floatViewTask) {
		banner = floatViewTask;
	}

	@Override
	public void onClick(View view) {
		NoticePopup.windowManager.removeView(NoticePopup.popupView);
		NoticePopup.isDismissed = false;
		NoticePopup.isVisible = true;
		NoticePopup.stopTimer();
	}
}
