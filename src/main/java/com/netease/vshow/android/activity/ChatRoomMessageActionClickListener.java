/*
 * Resend action for a chat message. It sets the message status to 1 through the message manager
 * and refreshes the message flow, if present. It then asks the activity to resend the message and
 * closes the dialog.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;

class ChatRoomMessageActionClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	final ChatMessage message;
	final Dialog dialog;

	ChatRoomMessageActionClickListener(ChatRoomActivity activity,
			ChatMessage message, Dialog dialog) {
		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.messageManager.updateMessageStatus(
				message, 1);

		if (null != activity.messageFlowFragment) {
			activity.messageFlowFragment.refreshMessages();
		}
		activity.resendMessage(message);
		
		dialog.dismiss();
	}
}
