/*
 * Holds the title and content text views of one broadcast chat row, plus the adapter that owns it.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class BroadcastHolder {
	public TextView title;
	public TextView content;
	final ChatMessageAdapter adapter;

	BroadcastHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
