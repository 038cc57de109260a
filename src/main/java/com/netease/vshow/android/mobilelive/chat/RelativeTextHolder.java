/*
 * Caches the label, content and container views of one chat row drawn with a relative layout.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RelativeTextHolder{
	final ChatMessageAdapter owner;
	public TextView label;
	public TextView content;
	public RelativeLayout container;
	RelativeTextHolder(ChatMessageAdapter owner){
		this.owner = owner;
	}
	
}
