/*
 * Runnable that queues empty message 1003 on the LiveRedPacketView handler when run.
 */
package com.netease.vshow.android.view;

class PostMessage1003Runnable implements Runnable {
	final LiveRedPacketView view;

	PostMessage1003Runnable(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(1003);
	}
}
