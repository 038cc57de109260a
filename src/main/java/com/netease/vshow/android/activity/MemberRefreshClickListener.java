/*
 * Turns each click on the view it is registered on into a refreshMembers call on the member
 * activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MemberRefreshClickListener implements View.OnClickListener {
	final ChatGroupMemberActivity activity;
	
	MemberRefreshClickListener(ChatGroupMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {		
		activity.refreshMembers();	
	}
}
