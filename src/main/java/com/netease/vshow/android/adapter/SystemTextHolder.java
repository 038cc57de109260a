/*
 * Keeps the adapter that made the row together with its text view, which the adapter fills again
 * whenever it reuses the row.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * Row view of a system line (notice or hint) in GroupChatMessageAdapter.
 */
class SystemTextHolder {
	final GroupChatMessageAdapter adapter;
	TextView text;

	SystemTextHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
