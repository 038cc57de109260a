/*
 * Deferred task that adds one prepared chat line, with its sender id, to the public chat of the
 * handler's component.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;

class PostChatRunnable implements Runnable {
	final ChatListHandler handler;

	final SpannableStringBuilder builder;
	final String userId;

	PostChatRunnable(ChatListHandler h,
			SpannableStringBuilder spannableStringBuilder, String fromUserId) {
		handler = h;
		builder = spannableStringBuilder;
		userId = fromUserId;
	}

	@Override
	public void run() {
		handler.component.addMessage(builder, userId);
	}
}
