/*
 * TimerTask on the Timer thread: it nulls both rank lists so the next replies replace them instead
 * of merging, then re-requests both.
 */
package com.netease.vshow.android.fragment;

import java.util.TimerTask;

class RankRefreshTask extends TimerTask {

	RankRefreshTask(FamilyContributeRankFragment contributeRankFragment) {
		super();
		fragment = contributeRankFragment;
	}

	@Override
	public void run() {
		fragment.roomRanks = null;
		fragment.anchorRanks = null;
		fragment.requestRanks();
	}

	final FamilyContributeRankFragment fragment;
}
