/*
 * A retry tap calls the activity's initData again; the listener keeps no state of its own.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Retry on the group list's error panel: loads the user's groups again.
 */
class ChatGroupClickListener implements View.OnClickListener {
	final ChatGroupActivity activity;

	ChatGroupClickListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initData();
	}
}
