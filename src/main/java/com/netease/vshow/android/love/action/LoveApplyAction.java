/*
 * Request object for the "apply" action, carrying only the chosen seat as a string.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveApplyAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = 201608221050L;
	private String action = "apply";
	/**
	 * Stays null until setSeat is called, and it is kept as a String rather than a number.
	 */
	private String seat;//选择的麦序位
	
	public String getAction() {
		return action;
	}
	public String getSeat() {
		return seat;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
}
