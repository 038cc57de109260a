/*
 * Timer tick that runs on the Timer thread and moves the work to the UI thread by posting a
 * TopRefreshRunnable through runOnUiThread.
 */
package com.netease.vshow.android.mobilelive.activity;

import java.util.TimerTask;

class TopRefreshTask extends TimerTask {

	final TopBannerImageListener topBannerImageListener;

	TopRefreshTask(TopBannerImageListener topBannerImageListener) {
		this.topBannerImageListener = topBannerImageListener;
	}

	@Override
	public void run() {
		this.topBannerImageListener.topBannerCallback.mlLiveActivity
				.runOnUiThread(new TopRefreshRunnable(this));
	}
}
