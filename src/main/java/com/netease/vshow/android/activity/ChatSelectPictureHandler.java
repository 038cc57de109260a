/*
 * Handler for the picture picker. Message 0 attaches the activity's adapter to the grid and
 * refreshes it; other codes are ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class ChatSelectPictureHandler extends Handler {
	final ChatSelectPictureActivity activity;
	
	ChatSelectPictureHandler(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Skipped while the adapter has not been built.
			if (null != activity.adapter) {
				activity.gridView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
