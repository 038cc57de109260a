/*
 * Paged request whose action the caller chooses, either through the String constructor or through
 * setAction. By default start 0 and limit 500 ask for the first 500 entries.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class SongAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 5230446776848543379L;

	private String action;

	private int start = 0;
	
	private int limit = 500;

	/**
	 * Leaves action null, so setAction must follow or the JSON omits it.
	 */
	public SongAction() {
	}

	public SongAction(String action) {
		this.action = action;
	} 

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
