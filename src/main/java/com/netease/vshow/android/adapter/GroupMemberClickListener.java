/*
 * Click handler bound to one member that opens that member's card, passing the adapter's group id,
 * context, fragment manager and handler, whereas the chat handlers pass no handler.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.utils.GroupMemberCardLoader;

public class GroupMemberClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	private GroupMember member;

	public GroupMemberClickListener(final GroupMemberAdapter adapter, GroupMember member) {
		this.adapter = adapter;
		this.member = member;
	}
	
	@Override
	public void onClick(View view) {
		new GroupMemberCardLoader(adapter.groupId, member.getUid(),
				adapter.context, adapter.fragmentManager,
				adapter.handler).onClick();
	}
}
