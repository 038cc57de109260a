package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Click handler that finishes the picture picker activity, without setting a result in this
 * handler.
 */
class ChatSelectPictureFinishClickListener implements View.OnClickListener {
	final ChatSelectPictureActivity activity;
	ChatSelectPictureFinishClickListener(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
    }
}
