/*
 * View holder caching a ChatMsgAdapter row's title, subtitle and value texts together with its
 * root and body layouts.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ExtendedItemHolder {
	final ChatMsgAdapter owner;
	public TextView subtitleText;
	public TextView titleText;
	public TextView valueText;
	public RelativeLayout rootLayout;
	public LinearLayout bodyLayout;
	
	ExtendedItemHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
