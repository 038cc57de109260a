/*
 * Request object for "unfollow" that mirrors LoveFollowAction field for field, with a userId and
 * the followedId to drop.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveUnFollowAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 201608152103L;
	private String action = "unfollow";
	private String userId;//gid
	/**
	 * Both ids start null, and setting one leaves the other untouched.
	 */
	private String followedId;
	public String getAction() {
		return action;
	}
	public String getFollowedId() {
		return followedId;
	}
	public String getUserId() {
		return userId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setFollowedId(String followedId) {
		this.followedId = followedId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
