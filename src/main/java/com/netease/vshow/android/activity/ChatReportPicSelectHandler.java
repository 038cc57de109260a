/*
 * On message 0 it attaches the activity's image adapter to the list view and refreshes it. It does
 * nothing while that adapter is still null. Other codes are ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;

class ChatReportPicSelectHandler extends Handler{
	
	private final ChatReportPicSelectActivity activity;
	
	ChatReportPicSelectHandler(ChatReportPicSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0:
			if (null != activity.imageAdapter)
			{
				activity.imageListView.setAdapter(activity.imageAdapter);
				activity.imageAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

}
