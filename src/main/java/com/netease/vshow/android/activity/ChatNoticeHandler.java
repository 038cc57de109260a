/*
 * Runs notice actions by message code. Code 1 calls handleInform on the activity's selectedInform
 * with true, and 2 does the same with false. Code 3 calls it with true on the notice carried in
 * msg.obj. Other codes do nothing.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;

import com.netease.vshow.android.entity.GroupInform;

class ChatNoticeHandler extends Handler{
	
	private final ChatNoticeActivity activity;
	
	ChatNoticeHandler(ChatNoticeActivity activity){
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // stop the pull-to-refresh animation
			activity.refreshListView.onRefreshComplete();
			break;
		case 1:
			activity.handleInform(activity.selectedInform, true);
			break;
		case 2:
			activity.handleInform(activity.selectedInform, false);
			break;
		case 3:
			GroupInform seletInform = (GroupInform) msg.obj;
			activity.handleInform(seletInform, true);
			break;
		default:
			break;
		}
	};
}
