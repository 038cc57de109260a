/*
 * Caches the views of one incoming-picture row: time, sender nickname, three badge images, avatar
 * and the rounded picture view, plus a back reference to the adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.netease.vshow.android.view.SelectableRoundedImageView;

/**
 * Row views of a picture from another member in GroupChatMessageAdapter.
 */
class IncomingImageHolder {
	final GroupChatMessageAdapter adapter;
	TextView time;
	TextView nickname;
	ImageView wealthBadge;
	ImageView idolBadge;
	ImageView levelBadge;
	ImageView avatar;
	SelectableRoundedImageView image;

	IncomingImageHolder(GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
