package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a lucky-money message the user sent in ChatMessageAdapter2.
 */
class OutgoingLuckyMoneyHolder {
	final ChatMessageAdapter2 adapter;
	TextView time;
	ImageView avatar;
	TextView content;
	RelativeLayout bubbleLayout;

	OutgoingLuckyMoneyHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
