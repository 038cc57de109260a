package com.netease.vshow.android.laixiu.helper;

import java.util.TimerTask;

/**
 * Every 5 minutes it uploads the buffer of statistics lines gathered so far for its room.
 * ReportCallback decides whether the buffer is cleared.
 */
class ReportTask extends TimerTask {
	
	final HeartBeatManager manager;
	final LiveStreamManager callback;
	final int roomId;

	ReportTask(HeartBeatManager manager, LiveStreamManager callback, int roomId) {
		super();
		this.manager = manager;
		this.callback = callback;
		this.roomId = roomId;
	}

	@Override
	public void run() {
		// Sends the buffer as it is at this moment; lines that StatusTask appends later wait for
		// the next report.
		callback.startLiveInfo(manager.reportBuffer, roomId, new ReportCallback(this));
	}
}
