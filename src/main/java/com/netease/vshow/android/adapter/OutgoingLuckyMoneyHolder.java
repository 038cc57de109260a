/*
 * Field bag for one outgoing lucky-money row. It holds time, avatar, content text and a
 * RelativeLayout bubble, but no status icon.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a lucky-money message the user sent in GroupChatMessageAdapter.
 */
class OutgoingLuckyMoneyHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	ImageView avatar;
	TextView content;
	RelativeLayout bubbleLayout;

	OutgoingLuckyMoneyHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
