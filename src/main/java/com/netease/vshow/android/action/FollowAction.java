/*
 * Request naming a followId. Both followId and action go into the JSON from BaseAction.toString,
 * and an unset followId is sent as 0.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class FollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -6830568124077941841L;

	private String action = "follow";

	private long followId;

	public String getAction() {
		return action;
	}

	public long getFollowId() {
		return followId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setFollowId(long followId) {
		this.followId = followId;
	}

}
