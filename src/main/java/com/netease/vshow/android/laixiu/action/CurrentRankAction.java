/*
 * Ranking request for one live session: it inherits start and limit from WeeklyRankAction and adds
 * liveId.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 请求当前房间前八 action
 * 
 */
public class CurrentRankAction extends WeeklyRankAction implements Serializable {
	private static final long serialVersionUID = -1493407402641777858L;

	private long liveId;

	public CurrentRankAction() {
		super();
		// Overwrites the inherited weeklyRank default, so unless changed the JSON carries action
		// currentRank with start 0 and limit 8.
		action = "currentRank";
	}

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

}
