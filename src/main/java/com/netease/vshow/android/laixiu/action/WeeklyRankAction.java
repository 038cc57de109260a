/*
 * Weekly ranking query carrying start and limit; CurrentRankAction extends it and swaps the action
 * name.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

public class WeeklyRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 422583666522744651L;

	/**
	 * Protected so that a subclass constructor can assign its own action name, as
	 * CurrentRankAction does.
	 */
	protected String action = "weeklyRank";

	private int limit = 8;// 总显示前8个

	private int start = 0;// 开始位置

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
