/*
 * Runs on the main thread when a group history fetch returned nothing, ending auto-loading and the
 * spinner.
 */
package com.netease.vshow.android.change.list;

class GroupMessageEmptyTask implements Runnable {

	final GroupMessageLoadTask parent;

	GroupMessageEmptyTask(GroupMessageLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.manager.autoLoad = false;
		parent.manager.recyclerView.stopRefreshing();
	}
}
