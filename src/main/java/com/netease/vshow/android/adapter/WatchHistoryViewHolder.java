/*
 * Caches the avatar, nickname, subtitle and level icon views of a watch-history row, so
 * SearchAdapter can refill recycled rows.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class WatchHistoryViewHolder {
	CircleImageView avatar;
	TextView nickText;
	TextView subText;
	ImageView levelIcon;
	final SearchAdapter adapter;
	
	WatchHistoryViewHolder(SearchAdapter adapter){
		this.adapter = adapter;
	}
}
