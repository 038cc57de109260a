/*
 * Deferred task that adds one prepared @-mention line, with its sender id, to the public chat of
 * the handler's component.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;

class PostAtUserRunnable implements Runnable {
	final AtUserListHandler handler;

	final SpannableStringBuilder builder;
	final String userId;

	PostAtUserRunnable(AtUserListHandler h,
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
