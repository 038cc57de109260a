/*
 * Paged rank request where start and limit pick a window of entries, by default the first 8 from
 * offset 0. liveId is sent alongside them, and Gson writes all four instance fields into the JSON.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class CurrentAppLiveRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 422583666522744651L;
	/**
	 * Protected, so a subclass can replace the default name directly.
	 */
	protected String action = "currentAppLiveRank";
	private int limit = 8;
	private int start = 0;
	/**
	 * Sent as 0 in the JSON until setLiveId is called.
	 */
	private long liveId;

	public String getAction() {
		return action;
	}

	public int getLimit() {
		return limit;
	}

	public long getLiveId() {
		return liveId;
	}

	public int getStart() {
		return start;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
