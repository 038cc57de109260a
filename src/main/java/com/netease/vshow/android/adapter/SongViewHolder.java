/*
 * Caches the name text and order button of a song row for reuse in SongAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
	ImageView orderButton;
	TextView nameText;
	final SongAdapter adapter;
	SongViewHolder(SongAdapter adapter) {
		this.adapter = adapter;
	}
}
