/*
 * Keeps the message text view and the sender content view of a whisper reply row.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class WhisperReplyHolder {
	public TextView text;
	TextView content;
	final ChatMessageAdapter adapter;

	WhisperReplyHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

}
