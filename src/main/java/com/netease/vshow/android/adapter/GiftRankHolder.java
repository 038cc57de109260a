/*
 * Keeps the views of one gift rank row, among them the bordered gift image, so recycled rows are
 * refilled without repeated lookups. It also holds the adapter that created it.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.InnerCircleImageView;

class GiftRankHolder {
	final GiftRankAdapter adapter;

	GiftRankHolder(GiftRankAdapter adapter) {
		this.adapter = adapter;
	}
	
	CircleImageView avatarView;
	TextView rankView;
	TextView nickView;
	ImageView anchorBadge;
	TextView quantityView;
	InnerCircleImageView giftImageView;
	TextView giftNameView;
}
