/*
 * Reacts only to message code 1 by calling loadChatList(false) on the held list activity; other
 * codes reach the base Handler and nothing else.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hears CreateChatRoomDialog: what 1 means the anchor's group exists now, so the list loads again.
 */
class ChatListHandler extends Handler {
	final ChatListActivity activity;

	ChatListHandler(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.loadChatList(false);
		}
	}
}
