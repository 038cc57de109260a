/*
 * Reloads the recommended rooms with false on a pull-down. Pulling up triggers no load at all.
 */
package com.netease.vshow.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRecRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private final ChatRecActivity activity;
	
	ChatRecRefreshListener(ChatRecActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadRecommendedRooms(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

}
