package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a text message from another member in ChatMessageAdapter2.
 */
class IncomingTextHolder {
	final ChatMessageAdapter2 adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	TextView content;

	IncomingTextHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
