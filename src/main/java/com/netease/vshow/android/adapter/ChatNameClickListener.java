/*
 * Click handler that opens the member card for the sender of the chat message at a fixed position,
 * passing the message's group and user ids, the adapter's context and fragment manager, and no
 * handler.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardLoader;

class ChatNameClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	final int position;

	ChatNameClickListener(final GroupChatMessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position was captured when the row was bound, but the list is read at click time.
		ChatMessage message = adapter.messages.get(position);
		
		new GroupMemberCardLoader(message.mGroupId, message.mUserId, adapter.context, adapter.fragmentManager, null).onClick();
		
	}
}
