/*
 * Caches the children of a rank_row so SectionedContributeRankAdapter can rebind a recycled row
 * without searching it again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SectionedRankViewHolder {
	final SectionedContributeRankAdapter adapter;

	SectionedRankViewHolder(final SectionedContributeRankAdapter adapter) {
		this.adapter = adapter;
	}

	TextView rankText;
	ImageView levelIcon;
	TextView nickText;
	TextView valueText;
	ImageView separatorView;
}
