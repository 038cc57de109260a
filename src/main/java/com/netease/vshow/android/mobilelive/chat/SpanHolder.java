/*
 * Caches the text and content views of one chat row that gets appended spans.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.TextView;

class SpanHolder{
	final ChatMessageAdapter owner;
	public TextView text;
	TextView content;
	SpanHolder(ChatMessageAdapter owner){
		this.owner = owner;
	}
	
}
