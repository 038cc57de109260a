/*
 * Reuses the paging fields of WeeklyRankAction, renames the action in its constructor and adds
 * liveId. Gson therefore emits action, limit, start and liveId.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class CurrentRankAction extends WeeklyRankAction implements Serializable {

	private static final long serialVersionUID = -1493407402641777858L;
	private long liveId;

	public CurrentRankAction() {
		super();
		action = "currentRank";
	}

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

}
