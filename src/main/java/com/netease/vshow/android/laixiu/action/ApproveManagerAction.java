/*
 * Message naming one user, by targetUserId, for the approveManager action; the inherited toString
 * turns it into JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 爱秀  主播设置房管
 */
public class ApproveManagerAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1945468481611554171L;
	/**
	 * Stays null until set, and Gson then leaves the key out of the JSON.
	 */
	private String  targetUserId;
	private String  action = "approveManager";
	
	
	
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
