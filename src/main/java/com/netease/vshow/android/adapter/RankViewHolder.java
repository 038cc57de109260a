/*
 * Caches the children of a rank_row so ContributeRankAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	final ContributeRankAdapter adapter;

	RankViewHolder(final ContributeRankAdapter adapter) {
		this.adapter = adapter;
	}

	TextView rankText;
	ImageView levelIcon;
	TextView nickText;
	TextView valueText;
	ImageView separatorView;
}
