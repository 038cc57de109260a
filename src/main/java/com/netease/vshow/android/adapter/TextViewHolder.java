/*
 * View holder caching a single text view of a ChatMsgAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class TextViewHolder {
	final ChatMsgAdapter owner;
	public TextView textView;
	
	TextViewHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
