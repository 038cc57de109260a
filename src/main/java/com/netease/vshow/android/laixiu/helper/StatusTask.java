/*
 * Runs every 2 seconds: it sets the frame interval and appends the current statistics line to the
 * manager's reportBuffer.
 */
package com.netease.vshow.android.laixiu.helper;

import java.util.TimerTask;

class StatusTask extends TimerTask {
	
	final HeartBeatManager manager;
	final LiveStreamManager  callback;

	StatusTask(HeartBeatManager manager, LiveStreamManager callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.setFrameInterval(2);
		String lineString=callback.getStatisticsInfo();
		// Lines are joined with "|". For example, "" then "a" gives "a", and a following "b" gives
		// "a|b".
		if(manager.reportBuffer!=null&&!manager.reportBuffer.equals(""))
			manager.reportBuffer=manager.reportBuffer+"|"+lineString;
		else
			manager.reportBuffer=manager.reportBuffer+lineString;
	}
}
