/*
 * Runnable that queues empty message 1005 on the LiveRedPacketView handler when run.
 */
package com.netease.vshow.android.view;

class PostMessage1005Runnable implements Runnable {
	final LiveRedPacketView view;

	PostMessage1005Runnable(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(1005);
	}
}
