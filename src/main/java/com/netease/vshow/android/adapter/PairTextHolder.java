/*
 * View holder caching a ChatMsgAdapter row's relative root layout together with its title and
 * value texts.
 */
package com.netease.vshow.android.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PairTextHolder {
	final ChatMsgAdapter owner;
	public RelativeLayout rootLayout;
	public TextView titleText;
	public TextView valueText;
	
	PairTextHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
