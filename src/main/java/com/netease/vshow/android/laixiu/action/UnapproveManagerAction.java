/*
 * Revokes a manager; it has the same shape as ApproveManagerAction, a targetUserId plus the action
 * unapproveManager, and BaseAction.toString sends it as JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 取消管理员
 */
public class UnapproveManagerAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1945468481611554171L;
	/**
	 * Stays null until set, in which case Gson omits it.
	 */
	private String  targetUserId;
	private String  action = "unapproveManager";
	
	
	
	public String getAction() {
		return action;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	

}
