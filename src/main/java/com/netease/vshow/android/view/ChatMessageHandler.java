/*
 * Runs on the main looper and handles only what 3, which ChatTrimTask sends once more than 30
 * messages exist. It keeps the newest 30 in a new list, hands that list to the adapter, and
 * scrolls down when autoScroll is set.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

final class ChatMessageHandler extends Handler {

	private final ChatInputWindow panel;

	ChatMessageHandler(ChatInputWindow chatInputWindow, Looper looper) {
		super(looper);
		this.panel = chatInputWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			panel.messages = new ArrayList<>(panel.messages.subList(panel.messages.size() - 30,
					panel.messages.size()));
			panel.messageAdapter.setMessages(panel.messages);
			panel.messageAdapter.notifyDataSetChanged();
			if (panel.autoScroll) {
				panel.messageList.setSelection(panel.messageList.getCount() - 1);
			}
			break;
		}
	}
}
