package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of a text message the user sent in ChatMessageAdapter2.
 */
class OutgoingTextHolder {
	final ChatMessageAdapter2 adapter;
	TextView time;
	ImageView avatar;
	TextView content;
	ImageView statusIcon;
	LinearLayout bubbleLayout;

	OutgoingTextHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
