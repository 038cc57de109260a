/*
 * Request whose only field is the action roomItemInfo, serialized to JSON by the inherited
 * toString.
 */
package com.netease.vshow.android.laixiu.action;

public class GuardInfoAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private String action = "roomItemInfo";
	
	public GuardInfoAction(){

	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


	
}
