package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.home.AnchorSession;

/**
 * Sends one publisher heartbeat for the task's room, using the logged-in anchor's current access
 * token.
 */
class PostHeartBeatRunnable implements Runnable {
	
	final HeartBeatTask task;

	PostHeartBeatRunnable(HeartBeatTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		// The token is read on each run, so a token refreshed between beats is used by the next
		// one.
		String accessToken = AnchorSession.getInstance()
				.getLoginAnchor().getAccessToken();
		ApiRequest.sendPublisherHeartbeat( task.roomId,accessToken,
				new HeartBeatCallback(this));
		
	}
}
