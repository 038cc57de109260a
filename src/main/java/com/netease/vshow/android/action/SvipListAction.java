/*
 * Paged list request that sends action, start and limit as JSON through BaseAction.toString. By
 * default it asks for up to 100 entries from offset 0.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class SvipListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 1L;
	private String action = "getSvipUserList";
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
