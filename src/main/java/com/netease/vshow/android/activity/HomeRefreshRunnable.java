/*
 * Runnable that calls finishHome on the home activity when run.
 */
package com.netease.vshow.android.activity;

class HomeRefreshRunnable implements Runnable {
	@Override
	public void run() {
		activity.finishHome();
	}

	final HomeActivity activity;
	
	HomeRefreshRunnable(HomeActivity activity) {
	   this.activity = activity;
	}
}
