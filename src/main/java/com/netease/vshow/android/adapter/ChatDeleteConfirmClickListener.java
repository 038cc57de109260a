/*
 * Click handler tied to one chat message and one dialog: it sets the message's stored status to 1
 * through GroupMessageManager, sends that manager's refresh broadcast and then the adapter's
 * broadcast for the message, and finally dismisses the dialog.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.database.GroupMessageManager;

class ChatDeleteConfirmClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	final ChatMessage message;

	final Dialog dialog;

	ChatDeleteConfirmClickListener(final GroupChatMessageAdapter adapter,
			final ChatMessage message,
			final Dialog dialog) {
		this.adapter = adapter;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		GroupMessageManager.getInstance(adapter.context).updateMessageStatus(message, 1);
		GroupMessageManager.getInstance(adapter.context).sendRefreshBroadcast();
		adapter.sendMessageBroadcast(message);
		
		// If any call above throws, the dialog stays open.
		dialog.dismiss();
	}
}
