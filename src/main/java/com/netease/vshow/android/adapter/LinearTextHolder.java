/*
 * View holder caching a ChatMsgAdapter row's linear layout together with its title and value
 * texts.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class LinearTextHolder {
	final ChatMsgAdapter owner;
	public LinearLayout layout;
	public TextView titleText;
	public TextView valueText;
	
	LinearTextHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
