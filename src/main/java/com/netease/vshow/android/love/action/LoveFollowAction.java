/*
 * Request object for the "follow" action, pairing a user id with the id of the user being
 * followed; LoveUnFollowAction carries the same two fields for the reverse action.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveFollowAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 201608152102L;
	private String action = "follow";
	private String userId;//主播 id
	/**
	 * Null until setFollowedId is called.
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
