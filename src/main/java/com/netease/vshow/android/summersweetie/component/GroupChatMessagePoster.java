/*
 * Runnable that adds one rendered group chat line through the owner when run; the message field
 * carries the sender's user id.
 */
package com.netease.vshow.android.summersweetie.component;

import android.text.SpannableStringBuilder;

class GroupChatMessagePoster implements Runnable {

	final GroupChatHandler handler;
	final SpannableStringBuilder builder;
	final String message;

	GroupChatMessagePoster(GroupChatHandler handler,
			SpannableStringBuilder spb, String fromUid) {
		this.handler = handler;
		this.builder = spb;
		this.message = fromUid;
	}

	@Override
	public void run() {
		handler.owner.addMessage(builder, message);
	}

}
