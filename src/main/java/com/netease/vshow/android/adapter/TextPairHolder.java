/*
 * View holder caching two text views of a ChatMsgAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class TextPairHolder {
	final ChatMsgAdapter owner;
	public TextView textView;
	TextView secondTextView;
	
	TextPairHolder(ChatMsgAdapter owner) {
		this.owner = owner;
	}
}
