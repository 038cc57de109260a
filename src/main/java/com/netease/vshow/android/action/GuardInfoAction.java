/*
 * Sends only its action name as JSON through BaseAction.toString.
 */
package com.netease.vshow.android.action;

public class GuardInfoAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private String action = "roomItemInfo";
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}

}
