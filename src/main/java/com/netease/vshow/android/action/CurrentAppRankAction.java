/*
 * Paged request whose start and limit default to offset 0 and 8 entries. BaseAction.toString sends
 * them as JSON together with action.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class CurrentAppRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 422583666522744651L;
	/**
	 * Protected, so subclasses can replace the default name directly.
	 */
	protected String action = "currentAppRank";
	private int limit = 8;
	private int start = 0;

	public String getAction() {
		return action;
	}

	public int getLimit() {
		return limit;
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

	public void setStart(int start) {
		this.start = start;
	}
}
