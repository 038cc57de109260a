/*
 * Restarts the notice list from page 1 on click, clearing the loaded entries before the load is
 * requested with true.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatNoticeRefreshClickListener implements OnClickListener{
	
	private final ChatNoticeActivity activity;
	
	ChatNoticeRefreshClickListener(ChatNoticeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.pageNo = 1;
		activity.informs.clear();
		activity.loadInforms(activity.pageNo, true);
	}

}
