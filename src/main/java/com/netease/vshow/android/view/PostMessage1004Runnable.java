/*
 * Runnable that queues empty message 1004 on the LiveRedPacketView handler when run.
 */
package com.netease.vshow.android.view;

class PostMessage1004Runnable implements Runnable {
	final LiveRedPacketView view;

	PostMessage1004Runnable(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(1004);
	}
}
