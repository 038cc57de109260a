package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatSystemMessage;

/**
 * Confirm button for a system-message dialog. For system message type 16, it finishes the chat
 * room before dismissing the dialog. For every other type, it only dismisses the dialog.
 */
class ChatSystemMessageConfirmClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final ChatSystemMessage message;
	final Dialog dialog;

	ChatSystemMessageConfirmClickListener(ChatRoomActivity activity,
			ChatSystemMessage message, Dialog dialog) {
		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (message.mSystemMessageType == 16) {
			activity.finish();
		}
		dialog.dismiss();
	}
}
