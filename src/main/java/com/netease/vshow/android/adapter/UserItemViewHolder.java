/*
 * Caches the image, mask layer, status, name and days texts and the action button of one
 * owned-item row; UserItemAdapter creates it and keeps it as the row's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class UserItemViewHolder {
	ImageView imageView;
	FrameLayout maskLayer;
	TextView statusView;
	TextView nameView;
	TextView daysView;
	Button actionButton;
	final UserItemAdapter adapter;
	UserItemViewHolder(UserItemAdapter adapter) {
		this.adapter = adapter;
	}
}
