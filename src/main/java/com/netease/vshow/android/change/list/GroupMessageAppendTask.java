/*
 * Runs on the main thread after a non-empty group history fetch. It prepends the batch, stops
 * further auto-loading when the batch is short, and scrolls.
 */
package com.netease.vshow.android.change.list;

class GroupMessageAppendTask implements Runnable {

	final GroupMessageLoadTask parent;

	GroupMessageAppendTask(GroupMessageLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// A batch below the 50-message page size means the history is used up.
		if (parent.list.size() < 50) {
			parent.manager.autoLoad = false;
		}
		parent.manager.adapter.prependMessages(parent.list);
		if(parent.list.size()>0){
			if (parent.manager.firstLoad) {
				parent.manager.recyclerView.scrollToBottom();
				parent.manager.firstLoad = false;
			} else {
				// After prepending, the former first message sits at index list.size(), e.g. index
				// 50 after a full batch, so scrolling there keeps the view in place.
				parent.manager.recyclerView.scrollToPositionAt(parent.list.size(), 50);
				parent.manager.recyclerView.stopRefreshing();
			}
		}
		
	}
}
