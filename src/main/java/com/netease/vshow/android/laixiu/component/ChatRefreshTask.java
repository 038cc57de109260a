/*
 * Adds a notice message to the chat and then asks the component to schedule the next tip, so each
 * run leads to the next one.
 */
package com.netease.vshow.android.laixiu.component;

class ChatRefreshTask implements Runnable {
	final LivePublicChatComponent component;

	ChatRefreshTask(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void run() {
		component.addNoticeMessage();
		component.scheduleNextTip();
	}
}
