/*
 * Retry handler for the load view that reloads both pages, index 0 and then index 1, with each
 * response updating its own list.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RankRefreshListener implements OnClickListener {
	final CardRankFragment fragment;

	RankRefreshListener(final CardRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadRank(0);
		fragment.loadRank(1);

	}
}
