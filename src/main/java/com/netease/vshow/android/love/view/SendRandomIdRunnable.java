/*
 * Runs on the UI thread and adds an item to the component, using a random non-negative int below
 * Integer.MAX_VALUE, as a string, for its id.
 */
package com.netease.vshow.android.love.view;

class SendRandomIdRunnable implements Runnable {
	final RandomDelayRunnable task;
	
	SendRandomIdRunnable(RandomDelayRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.task.component.addItem(String.valueOf(task.task.component.random.nextInt(Integer.MAX_VALUE)));
	}
}
