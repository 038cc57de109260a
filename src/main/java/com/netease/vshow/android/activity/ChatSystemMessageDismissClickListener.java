package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatSystemMessage;

/**
 * Gives the same outcome as the confirm handler but in the opposite order. It dismisses the dialog
 * first, then finishes the chat room when the system message type is 16.
 */
class ChatSystemMessageDismissClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final Dialog dialog;
	final ChatSystemMessage message;

	ChatSystemMessageDismissClickListener(ChatRoomActivity activity,
			Dialog dialog, ChatSystemMessage message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (message.mSystemMessageType == 16) {
			activity.finish();
		}
	}
}
