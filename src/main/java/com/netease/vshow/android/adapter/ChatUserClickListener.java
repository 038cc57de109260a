/*
 * Click handler that opens the member card for the sender of the message at a stored position; its
 * body is the same as ChatNameClickListener's, so both handlers lead to the same card.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardLoader;

class ChatUserClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	final int position;

	ChatUserClickListener(final GroupChatMessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ChatMessage message = adapter.messages.get(position);
		
		new GroupMemberCardLoader(message.mGroupId, message.mUserId, adapter.context, adapter.fragmentManager, null).onClick();
		
	}
}
