/*
 * Runnable that sets the share activity's itemClicked flag back to false when run.
 */
package com.netease.vshow.android.activity;

class H5ShareResetTask implements Runnable {
	@Override
	public void run() {
		activity.itemClicked = false;
	}
	
	final H5ShareActivity activity;
	
	H5ShareResetTask(H5ShareActivity activity) {
	   this.activity = activity;
	}
	
}
