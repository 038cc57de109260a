/*
 * Opens ChatIntroActivity for the current group, flagged as launched from the chat room, and waits
 * for its result under request code 102.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

class ChatRoomIntroClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	ChatRoomIntroClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatIntroActivity.class);
		intent.putExtra("groupId", activity.groupId);
		intent.putExtra("isFromChatRoom", true);
		activity.startActivityForResult(intent, 102);
	}
}
