/*
 * Caches the left and right images and the title and subtitle texts of one row for an
 * AudienceAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DualImageViewHolder {
	ImageView leftImageView;
	ImageView rightImageView;
	TextView titleView;
	TextView subtitleView;
	final AudienceAdapter adapter;
	DualImageViewHolder(AudienceAdapter adapter) {
		this.adapter = adapter;
	}
}
