/*
 * Plain field bag for one row. It holds the same sender header as the other incoming rows, a text
 * content view and the RelativeLayout bubble around it.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a lucky-money message from another member in GroupChatMessageAdapter.
 */
class IncomingLuckyMoneyHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	TextView content;
	RelativeLayout bubbleLayout;

	IncomingLuckyMoneyHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
