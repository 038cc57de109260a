/*
 * A pull-down reloads page 1 without clearing informs. A pull-up loads activity.pageNo unless
 * every notice is already loaded.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;

class ChatNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>{
	
	private final ChatNoticeActivity activity;
	
	ChatNoticeRefreshListener(ChatNoticeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		activity.pageNo = 1;
		activity.loadInforms(activity.pageNo, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// Paging stops only when all three conditions hold. With totalSize 20 and 20 entries it
		// shows a toast, while an empty list or a zero total always requests another page.
		if (activity.informs.size() >= activity.totalSize && activity.informs.size() > 0 && activity.totalSize > 0) {
			String text = activity.getResources().getString(2131099811);
			Toast.makeText(activity.context,
					text, Toast.LENGTH_SHORT).show();
			// A message obtained with no arguments has what 0, which ChatNoticeHandler maps to
			// ending the refresh animation.
			activity.handler.obtainMessage().sendToTarget();
		}else {
			activity.loadInforms(activity.pageNo, true);
		}
	}

}
