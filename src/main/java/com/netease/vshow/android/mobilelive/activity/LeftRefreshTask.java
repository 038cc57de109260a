/*
 * Timer tick that runs on the Timer's background thread and hands a LeftTimerTask to the
 * activity's UI thread through runOnUiThread.
 */
package com.netease.vshow.android.mobilelive.activity;

import java.util.TimerTask;

class LeftRefreshTask extends TimerTask {

	final LeftBannerImageListener leftBannerImageListener;

	LeftRefreshTask(LeftBannerImageListener leftBannerImageListener) {
		this.leftBannerImageListener = leftBannerImageListener;
	}

	@Override
	public void run() {
		this.leftBannerImageListener.leftBannerCallback.mlLiveActivity
				.runOnUiThread(new LeftTimerTask(this));
	}
}
