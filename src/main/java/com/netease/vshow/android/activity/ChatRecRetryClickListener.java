/*
 * Reloads the recommended rooms on click, passing true where the pull-down refresh passes false.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatRecRetryClickListener implements OnClickListener{
	
	private final ChatRecActivity activity;
	
	ChatRecRetryClickListener(ChatRecActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadRecommendedRooms(true);
	}

}
