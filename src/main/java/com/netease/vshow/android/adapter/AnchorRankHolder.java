/*
 * Caches the views of one anchor rank row so getView can refill a recycled row without searching
 * its view tree again, and keeps a reference to the adapter that created it.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class AnchorRankHolder {
	final AnchorRankAdapter adapter;

	AnchorRankHolder(AnchorRankAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView rankView;
	CircleImageView avatarView;
	TextView nickView;
	ImageView anchorBadge;
	ImageView liveIndicator;
	FrameLayout rankBackground;
}
