/*
 * Field bag for one outgoing picture row. It has no nickname or badges, but it holds a status icon
 * and the LinearLayout bubble alongside the time, avatar and rounded picture.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.netease.vshow.android.view.SelectableRoundedImageView;

/**
 * Row views of a picture the user sent in GroupChatMessageAdapter.
 */
class OutgoingImageHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	ImageView avatar;
	SelectableRoundedImageView image;
	ImageView statusIcon;
	LinearLayout bubbleLayout;

	OutgoingImageHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
