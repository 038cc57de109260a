/*
 * Handles taps on the notice and conversation rows of ConversationAdapter. The adapter builds it
 * with exactly one of groupInform or conversation set, and that choice picks the branch. Both
 * branches hide the row's badge and zero the unread count on the shared entity, so a rebind keeps
 * the badge hidden. They then open ChatNoticeActivity or ChatRoomActivity from the adapter's
 * context.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatNoticeActivity;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInform;

public class ConversationClickListener implements View.OnClickListener {
	final ConversationAdapter adapter;
	private View badgeView;
	private GroupInform groupInform;
	private ConversationEntity conversation;

	public ConversationClickListener(ConversationAdapter adapter, View badgeView,
			GroupInform groupInform, ConversationEntity conversation) {
		this.adapter = adapter;
		this.badgeView = badgeView;
		this.groupInform = groupInform;
		this.conversation = conversation;
	}
	@Override
	public void onClick(View v) {
		if (groupInform != null) {
			badgeView.setVisibility(View.INVISIBLE);
			groupInform.setInformCount(0);

			Intent intent = new Intent();
			intent.setClass(adapter.context, ChatNoticeActivity.class);
			adapter.context.startActivity(intent);
		} else if (conversation != null) {
			badgeView.setVisibility(View.INVISIBLE);
			conversation.setMessageCount(0);

			Intent intent = new Intent();
			// The chat room receives the group's id, its name, its owner id as anchorId, and a
			// flag marking the conversation list as the caller.
			intent.putExtra("groupId", conversation.getGroupInfo()
					.getGroupId());
			intent.putExtra("groupName", conversation.getGroupInfo()
					.getGroupName());
			intent.putExtra("anchorId", conversation.getGroupInfo()
					.getOwnerId());
			intent.putExtra("isFromChatList", true);
			intent.setClass(adapter.context, ChatRoomActivity.class);

			adapter.context.startActivity(intent);
		}
	}
}
