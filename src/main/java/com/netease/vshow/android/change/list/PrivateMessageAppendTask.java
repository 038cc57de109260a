/*
 * Runs on the main thread after a non-empty private history fetch. It prepends the batch, stops
 * auto-loading on a short batch, and scrolls.
 */
package com.netease.vshow.android.change.list;

class PrivateMessageAppendTask implements Runnable {

	final PrivateMessageLoadTask parent;

	PrivateMessageAppendTask(PrivateMessageLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Fewer than the 50 requested means no older messages remain.
		if (parent.list.size() < 50) {
			parent.manager.autoLoad = false;
		}
		parent.manager.adapter.prependMessages(parent.list);
		if(parent.list.size()>0){
			if (parent.manager.firstLoad) {
				parent.manager.recyclerView.scrollToBottom();
				parent.manager.firstLoad = false;
			} else {
				// The former first message now sits at index list.size(), so scrolling there keeps
				// the reader's place.
				parent.manager.recyclerView.scrollToPositionAt(parent.list.size(), 50);
				parent.manager.recyclerView.stopRefreshing();
			}
		}
	}
}
