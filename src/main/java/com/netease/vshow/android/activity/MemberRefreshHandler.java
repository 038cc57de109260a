/*
 * Runs refreshMembers on the member activity when a Message whose what field is 1 arrives; any
 * other code is ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class MemberRefreshHandler extends Handler {
	final ChatGroupMemberActivity activity;
	
	MemberRefreshHandler(ChatGroupMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);						
		if (msg.what == 1)
			activity.refreshMembers();
	}
}
