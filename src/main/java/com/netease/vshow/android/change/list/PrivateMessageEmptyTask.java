/*
 * Runs on the main thread when a private history fetch returned nothing, ending further
 * auto-loading and the refresh spinner.
 */
package com.netease.vshow.android.change.list;

class PrivateMessageEmptyTask implements Runnable {

	final PrivateMessageLoadTask parent;

	PrivateMessageEmptyTask(PrivateMessageLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.manager.autoLoad = false;
		parent.manager.recyclerView.stopRefreshing();
	}
}
