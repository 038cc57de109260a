/*
 * Reloads pages 0, 1 and 2 of the TaiwanStarRankFragment it holds, in that order.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	RetryClickListener(TaiwanStarRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadPage(0);
		fragment.loadPage(1);
		fragment.loadPage(2);
	}

	final TaiwanStarRankFragment fragment;
}
