/*
 * Field bag for one outgoing text row, holding time, avatar, content, a status icon and a
 * LinearLayout bubble.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of a text message the user sent in GroupChatMessageAdapter.
 */
class OutgoingTextHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	ImageView avatar;
	TextView content;
	ImageView statusIcon;
	LinearLayout bubbleLayout;

	OutgoingTextHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
