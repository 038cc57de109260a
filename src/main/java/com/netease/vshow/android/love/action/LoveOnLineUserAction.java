/*
 * Holds only the "onlineUser" action name and, unlike its siblings, extends no BaseAction.
 */
package com.netease.vshow.android.love.action;

public class LoveOnLineUserAction {
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	private String action = "onlineUser";
	
}
