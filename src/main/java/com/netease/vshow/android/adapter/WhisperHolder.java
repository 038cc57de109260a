/*
 * Keeps the single text view of a whisper error row, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class WhisperHolder {
	public TextView text;
	final ChatMessageAdapter adapter;

	WhisperHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
