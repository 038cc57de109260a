/*
 * Request whose only serialized field is action, default guardList; BaseAction.toString builds the
 * JSON.
 */
package com.netease.vshow.android.laixiu.action;

public class GuardListAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private String action = "guardList";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
