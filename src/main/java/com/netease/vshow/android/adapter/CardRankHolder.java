/*
 * Holds the views of one card rank row, found once when the row is inflated, and a reference to
 * the adapter that created it, so recycled rows skip repeated view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class CardRankHolder {
	final CardRankAdapter adapter;

	CardRankHolder(CardRankAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView rankView;
	TextView nickView;
	CircleImageView avatarView;
	TextView amountView;
	FrameLayout rankBackground;
}
