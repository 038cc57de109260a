/*
 * Packs the group's id, name and owner id into the intent, marks it as coming from the group list,
 * and starts ChatRoomActivity. Finishing afterwards removes the current screen from the back
 * stack.
 */
package com.netease.vshow.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.GroupInfo;

/**
 * Opens the chat room for one group, then finishes the current screen.
 */
public class ChatGroupItemClickListener implements View.OnClickListener {
	final ChatGroupAdapter adapter;
	private GroupInfo group;

	public ChatGroupItemClickListener(final ChatGroupAdapter adapter, GroupInfo group) {
		this.adapter = adapter;
		this.group = group;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("groupId", group.getGroupId());
		intent.putExtra("groupName", group.getGroupName());
		// The owner id is sent under the anchorId key.
		intent.putExtra("anchorId", group.getOwnerId());
		intent.putExtra("isFromChatGroupActivity", true);
		// The casts that follow require adapter.context to be an Activity. Any other Context
		// throws ClassCastException.
		intent.setClass(adapter.context, ChatRoomActivity.class);
		((Activity)adapter.context).startActivity(intent);
		((Activity)adapter.context).finish();
	}
}
