/*
 * Switches to the UI thread through the activity and runs HideViewRunnable there, which hides the
 * component's messageText.
 */
package com.netease.vshow.android.love.view;

class HideRoomViewTask implements Runnable {
	final LoveLightenRoomComponent component;
	HideRoomViewTask(LoveLightenRoomComponent owner) {
		component = owner;
	}

	@Override
	public void run() {
		component.activity.runOnUiThread(new HideViewRunnable(this));
	}
}
