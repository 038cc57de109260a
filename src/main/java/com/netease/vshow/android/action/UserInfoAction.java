/*
 * Request carrying action, userId and a long reqNo, none of which has a default. Gson in
 * BaseAction.toString writes them as JSON.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class UserInfoAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1945468481611554171L;

	private String action;

	private String userId;

	private long reqNo;

	/**
	 * Static, so Gson leaves it out of the JSON. A caller can pass it to setReqNo.
	 */
	public static final long REQNO_REFRESH_USERINFO = 1024;

	public String getAction() {
		return action;
	}

	public long getReqNo() {
		return reqNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setReqNo(long reqNo) {
		this.reqNo = reqNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
