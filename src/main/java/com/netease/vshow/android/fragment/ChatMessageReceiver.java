/*
 * Receives chat room broadcasts for the HomeNavigationBarFragment. It tells plain chat messages
 * and system messages apart by intent action and reads the message object that each one carries as
 * a serializable extra.
 */
package com.netease.vshow.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.change.fragment.HomeNavigationBarFragment;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;

class ChatMessageReceiver extends BroadcastReceiver {
    final HomeNavigationBarFragment fragment;

    ChatMessageReceiver(HomeNavigationBarFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logDebugWithTag(
				HomeNavigationBarFragment.TAG,
				" MainNavigationBarFragment mBroadCastreceiver---->");
		if (intent.getAction().equals(
				"com.netease.vshow.android.chat_room_receive_message_action")) {
			ChatMessage chatMessage = (ChatMessage) intent
					.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");
			// A missing extra gives null, so a broadcast without a message is skipped. The next
			// test passes only messages from users other than the one logged in.
			if (chatMessage != null) {
				if (!chatMessage.mUserId.equals(LoginInfo.getUserId())) {
				}
			}
		} else if (intent
				.getAction()
				.equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {
			ChatSystemMessage chatSystemMessage = (ChatSystemMessage) intent
					.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");
			// Only system messages whose action is reply pass this test.
			if (chatSystemMessage != null
					&& chatSystemMessage.mAction
							.equals("reply")) {
			}
		}
	}
}
