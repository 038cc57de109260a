/*
 * Caches the views of one free-gift rank row, including the free gift count text, so getView can
 * refill a recycled row without new lookups. It also keeps a reference to its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class FreeGiftRankHolder {
	final FreeGiftRankAdapter adapter;

	FreeGiftRankHolder(FreeGiftRankAdapter adapter) {
		this.adapter = adapter;
	}
	TextView rankView;
	CircleImageView avatarView;
	TextView nickView;
	TextView freeGiftView;
	ImageView anchorBadge;
	ImageView liveIndicator;
	FrameLayout rankBackground;
}
