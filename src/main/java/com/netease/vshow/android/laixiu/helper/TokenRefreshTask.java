/*
 * Raises event 1008 on LiveStreamManager each time the Timer runs it, which is every 2 minutes
 * after the first 2.
 */
package com.netease.vshow.android.laixiu.helper;

import java.util.TimerTask;

class TokenRefreshTask extends TimerTask {
	final HeartBeatManager manager;
	final LiveStreamManager callback;

	TokenRefreshTask(HeartBeatManager manager, LiveStreamManager callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dispatchEvent(1008,
				new Object[0]);
	}
}
