/*
 * Paged query for online room managers: start and limit go out with action listManagerOnline as
 * JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 显示房间内管理员
 */
public class ListManagerAction extends BaseAction implements Serializable {
	
	private static final long serialVersionUID = 2700080221525126332L;
	private String action = "listManagerOnline";
	/**
	 * With no setter calls the request carries limit 100 and start 0; the setters store new values
	 * unchecked.
	 */
	private int limit = 100;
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
