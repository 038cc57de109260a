/*
 * Caches one text view and the left and right images of a row for an AudienceAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {
	TextView textView;
	ImageView leftImageView;
	ImageView rightImageView;
	final AudienceAdapter adapter;
	ImageTextViewHolder(AudienceAdapter adapter) {
		this.adapter = adapter;
	}
}
