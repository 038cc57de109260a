package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a lucky-money message from another member in ChatMessageAdapter2.
 */
class IncomingLuckyMoneyHolder {
	final ChatMessageAdapter2 adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	TextView content;
	RelativeLayout bubbleLayout;

	IncomingLuckyMoneyHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
