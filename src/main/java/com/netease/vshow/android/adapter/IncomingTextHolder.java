/*
 * Field bag of the sender header, badges, avatar and content text for one row. Unlike the
 * lucky-money holder, it has no bubble layout.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a text message from another member in GroupChatMessageAdapter.
 */
class IncomingTextHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	TextView content;

	IncomingTextHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
