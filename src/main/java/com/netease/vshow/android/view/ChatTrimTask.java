/*
 * Runs on the Timer's thread and, once more than 30 messages exist, asks the main-looper handler
 * to trim them.
 */
package com.netease.vshow.android.view;

import java.util.TimerTask;

final class ChatTrimTask extends TimerTask {

	private final ChatInputWindow panel;

	ChatTrimTask(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void run() {
		if (panel.messages.size() > 30) {
			panel.uiHandler.sendEmptyMessage(3);
		}
	}
}
