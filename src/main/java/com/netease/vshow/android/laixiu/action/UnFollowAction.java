/*
 * Mirror of FollowAction with action unfollow: one followId, serialized through the inherited
 * toString.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 取消关注
 */
public class UnFollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -5423340260047503177L;

	private String action = "unfollow";

	/**
	 * When unset it serializes as 0, since a long cannot be null.
	 */
	private long followId;

	public UnFollowAction() {

	}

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
