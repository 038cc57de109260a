/*
 * Runnable posted by MLLiveActivityHandler that calls scrollToBottom on the activity's public chat
 * fragment when it runs.
 */
package com.netease.vshow.android.mobilelive.activity;

class ScrollToBottomTask implements Runnable {

	final MLLiveActivityHandler mlLiveActivityHandler;

	ScrollToBottomTask(MLLiveActivityHandler mlLiveActivityHandler) {
		this.mlLiveActivityHandler = mlLiveActivityHandler;
	}

	@Override
	public void run() {
		this.mlLiveActivityHandler.mlLiveActivity.getPublicChatFragment()
				.scrollToBottom();
	}
}
