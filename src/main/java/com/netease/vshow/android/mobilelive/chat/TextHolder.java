/*
 * Caches the single text view of one plain chat row.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.TextView;

class TextHolder {
	final ChatMessageAdapter owner;
	public TextView text;
	
	TextHolder(ChatMessageAdapter owner){
		this.owner = owner;
	}
}
