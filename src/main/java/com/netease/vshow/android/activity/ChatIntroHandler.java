/*
 * Turns message code 1 into a finished intro screen that reports result code 101 to its caller;
 * any other code does nothing beyond the base Handler.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hears ExitGroupDialog: what 1 means the user left the group, so the intro closes.
 */
class ChatIntroHandler extends Handler {
	final ChatIntroActivity activity;

	ChatIntroHandler(ChatIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.setResult(101);
			activity.finish();
		}
	}
}
