/*
 * Hides the lighten-room component's messageText. HideRoomViewTask posts it to the UI thread,
 * because Android views must only be changed from that thread.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

class HideViewRunnable implements Runnable {
	final HideRoomViewTask task;

	HideViewRunnable(HideRoomViewTask task) {
		this.task = task;
	}

	@Override
	public void run() {
			task.component.messageText.setVisibility(View.GONE);
	}
}
