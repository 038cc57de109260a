/*
 * Click handler that acts only when the activity's exitEnabled flag is set. It then opens the live
 * room for the activity's roomId and liveType and finishes the chat room. Otherwise the click does
 * nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.ActivityNavigator;

class ChatRoomExitClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;
	ChatRoomExitClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.exitEnabled) {
			ActivityNavigator.openLiveRoomByType(activity,
					activity.roomId, activity.liveType);

			activity.finish();
		}
	}
}
