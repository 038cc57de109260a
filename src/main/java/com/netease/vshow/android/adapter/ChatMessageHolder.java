/*
 * Groups the avatar, name, time, content, picture, container, extra text and badge views of one
 * row, with a reference to its adapter.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatMessageHolder {
	ImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView contentText;
	ImageView picture;
	View container;
	TextView extraText;
	ImageView badge;
	final AnchorLocationAdapter adapter;
	
	ChatMessageHolder(AnchorLocationAdapter adapter){
		this.adapter = adapter;
	}
}
