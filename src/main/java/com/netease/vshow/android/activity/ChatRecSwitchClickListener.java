/*
 * Asks the activity to load its rooms again whenever the bound view is clicked; the clicked view
 * itself is ignored.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatRecSwitchClickListener implements OnClickListener{
	
	private final ChatRecSwitchActivity activity;
	
	ChatRecSwitchClickListener(ChatRecSwitchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
				
		activity.loadRooms();
	}

}
