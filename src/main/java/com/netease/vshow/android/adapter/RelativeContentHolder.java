/*
 * View holder caching a ChatMsgAdapter row's relative root layout, its name text and its linear
 * content layout.
 */
package com.netease.vshow.android.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RelativeContentHolder {
	final ChatMsgAdapter owner;
	public RelativeLayout rootLayout;
	public TextView nameText;
	public LinearLayout contentLayout;
	
	RelativeContentHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
