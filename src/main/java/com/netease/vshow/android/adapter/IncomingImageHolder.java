package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.netease.vshow.android.view.SelectableRoundedImageView;

/**
 * Row views of a picture from another member in ChatMessageAdapter2.
 */
class IncomingImageHolder {
	final ChatMessageAdapter2 adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	SelectableRoundedImageView image;

	IncomingImageHolder(ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
