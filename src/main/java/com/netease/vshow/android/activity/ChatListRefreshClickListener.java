/*
 * Reloads the chat list when the bound view is clicked. It passes true, where the broadcast
 * receiver's reloads pass false.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatListRefreshClickListener implements OnClickListener{
	
	private final ChatListActivity activity;
	
	ChatListRefreshClickListener(ChatListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.loadChatList(true);
	}

}
