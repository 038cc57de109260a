/*
 * Forwards a tap on the retry control to the held intro activity's loadDetail, and keeps no state
 * of its own.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Retry on the intro's error panel: loads the group's detail again.
 */
class ChatIntroReloadListener implements View.OnClickListener {
	final ChatIntroActivity activity;

	ChatIntroReloadListener(ChatIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDetail();
	}
}
