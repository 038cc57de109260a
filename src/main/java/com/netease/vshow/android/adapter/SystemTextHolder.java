package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * Row view of a system line (notice or hint) in ChatMessageAdapter2.
 */
class SystemTextHolder {
	final ChatMessageAdapter2 adapter;
	TextView text;

	SystemTextHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
