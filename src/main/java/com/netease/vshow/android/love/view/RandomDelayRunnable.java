/*
 * Second step of the random-item chain: from the handler callback, it switches to the UI thread
 * through the activity to run SendRandomIdRunnable.
 */
package com.netease.vshow.android.love.view;

class RandomDelayRunnable implements Runnable {
	final RandomDelayTask task;

	RandomDelayRunnable(RandomDelayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.component.activity.runOnUiThread(new SendRandomIdRunnable(this));
	}
}
