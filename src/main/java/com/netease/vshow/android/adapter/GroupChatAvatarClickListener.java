/*
 * Opens the member card for the sender of the message at a stored row position, passing the
 * message's group and user ids.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.GroupMemberCardLoader;

/**
 * Looks the message up by position at click time, so the lookup follows the current contents of
 * the list.
 */
class GroupChatAvatarClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	/**
	 * Captured when the row is bound. getView creates a new listener on every bind, so it matches
	 * the row's position as of the last bind.
	 */
	final int position;

	GroupChatAvatarClickListener(final GroupChatMessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ChatMessage message = adapter.messages.get(position);
		
		// Passes a null handler, unlike the member list.
		new GroupMemberCardLoader(message.mGroupId, message.mUserId, adapter.context, adapter.fragmentManager, null).onClick();
		
	}
}
