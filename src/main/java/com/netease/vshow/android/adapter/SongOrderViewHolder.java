/*
 * Caches the four text views of one song request row; SongOrderAdapter creates it and stores it as
 * the row's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class SongOrderViewHolder {
	final SongOrderAdapter adapter;
	TextView songNameView;
	TextView nickView;
	TextView timeView;
	TextView statusView;
	SongOrderViewHolder(SongOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
