/*
 * Runnable that adds one prepared chat line to the owner's list when run; the message field holds
 * the sender's user id, not the text.
 */
package com.netease.vshow.android.summersweetie.component;

import android.text.SpannableStringBuilder;

class AtMessagePoster implements Runnable {

	final AtMessageHandler handler;
	final SpannableStringBuilder builder;
	final String message;

	AtMessagePoster(AtMessageHandler handler, SpannableStringBuilder spb,
			String from) {
		this.handler = handler;
		this.builder = spb;
		this.message = from;
	}

	@Override
	public void run() {
		handler.owner.addMessage(builder, message);
	}

}
