/*
 * Starts the next screen for a tapped group row. A joined group opens ChatRoomActivity with the
 * group id, the group name, and the owner id under the anchorId key. Any other group opens
 * ChatIntroActivity with only the group id. Both are started through the adapter's context.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.GroupInfo;

class GroupInfoClickListener implements View.OnClickListener {

	final GroupInfo info;
	final GroupInfoAdapter adapter;

	GroupInfoClickListener(GroupInfoAdapter adapter, GroupInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info.isJoin()) {
			Intent intent = new Intent();
			intent.putExtra("groupId", info.getGroupId());
			intent.putExtra("groupName", info.getGroupName());
			intent.putExtra("anchorId", info.getOwnerId());
			intent.setClass(adapter.context, ChatRoomActivity.class);
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, ChatIntroActivity.class);
			intent.putExtra("groupId", info.getGroupId());
			adapter.context.startActivity(intent);
		}
	}

}
