/*
 * Click handler that finishes the chat-room activity, whatever view was clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class ChatRoomFinishClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	ChatRoomFinishClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
