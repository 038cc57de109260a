/*
 * Caches one wealth rank row's views, including the wealth badge, so recycled rows skip repeated
 * lookups. It also keeps a reference to the adapter that created it.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class WealthRankHolder {
	final WealthRankAdapter adapter;

	WealthRankHolder(WealthRankAdapter adapter) {
		this.adapter = adapter;
	}
	
	CircleImageView avatarView;
	TextView rankView;
	TextView nickView;
	ImageView wealthBadge;
	FrameLayout rankBackground;
}
