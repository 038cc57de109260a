/*
 * Fires on the Timer thread and posts the actual heartbeat request to the given Handler, so the
 * request is made on that handler's thread.
 */
package com.netease.vshow.android.laixiu.helper;

import android.os.Handler;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {
	final HeartBeatManager manager;
	final Handler handler;
	final int roomId;

	HeartBeatTask(HeartBeatManager manager, Handler handler, int roomId) {
		super();
		this.manager = manager;
		this.handler = handler;
		this.roomId = roomId;
	}

	@Override
	public void run() {
		handler.post(new PostHeartBeatRunnable(this));
	}
}
