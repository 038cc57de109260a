/*
 * Request object for "getProfile" that names two users: the requesting userId and a targetUserId.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

/**
 * 获取主播的信息
 */
public class LoveGetProfileAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -2466008547465636072L;
	
	private String action = "getProfile";
	
	private String userId;
	
	/**
	 * Both ids start null and are independent of each other, so setting one does not fill the
	 * other.
	 */
	private String targetUserId;

	public String getAction() {
		return action;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	

}
