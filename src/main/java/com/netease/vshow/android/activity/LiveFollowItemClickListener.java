/*
 * Opens the live room of the tapped followed user. The user is looked up in the followedUsers list
 * of the activity held by the MineFollowResponseHandler it was built with.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;

class LiveFollowItemClickListener implements AdapterView.OnItemClickListener{
	final MineFollowResponseHandler owner;

	  LiveFollowItemClickListener(MineFollowResponseHandler owner) {
		    this.owner = owner;
		  } 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.logDebugWithTag("ansen","position---->"+position);
		// List position 1 maps to followedUsers index 0. The room id, 4 and 0 are passed to
		// ActivityNavigator.openLiveRoom as they stand.
		ActivityNavigator.openLiveRoom(owner.activity, owner.activity.followedUsers.get(position-1).getRoomId(), 4,0);
	}
	
}
