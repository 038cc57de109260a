package com.netease.vshow.android.laixiu.helper;

/**
 * Finishes the handler's activity when run, as the delayed end of showToast.
 */
class FinishActivityRunnable implements Runnable {
	
	final ActivityEventHandler handler;
	
	FinishActivityRunnable(ActivityEventHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.finish();
	}
}
