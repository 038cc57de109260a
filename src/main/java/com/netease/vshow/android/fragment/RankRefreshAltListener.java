/*
 * Retry handler for the load view: it requests both rankings again, yesterday at index 0 and then
 * today at index 1, and each response fills its own page.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RankRefreshAltListener implements OnClickListener {
	final CardRankAltFragment fragment;

	RankRefreshAltListener(final CardRankAltFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadRank(0);
		fragment.loadRank(1);

	}
}
