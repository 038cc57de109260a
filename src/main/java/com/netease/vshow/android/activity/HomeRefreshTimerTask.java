/*
 * Timer task whose run calls finishHome directly on the timer's own thread, not posted to the UI
 * thread.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

/**
 * 定时器任务，调用HomeActivity的finishHome
 */
class HomeRefreshTimerTask extends TimerTask {
	@Override
	public void run() {
		activity.finishHome();
	}
	
	final HomeActivity activity;
	
	HomeRefreshTimerTask(HomeActivity activity) {
	   this.activity = activity;
	}
}
