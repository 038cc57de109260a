/*
 * Request object for "userLike" that names the liked user by likedId and the round it applies to.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveUserLikeAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 4590806274863914000L;
	private String action = "userLike";//点赞主播
	private String likedId;
	/**
	 * Reads 0 until setRoundId is called, like the round id ints in the select and process control
	 * actions.
	 */
	private int roundId;
	public String getAction() {
		return action;
	}
	public String getLikedId() {
		return likedId;
	}
	public int getRoundId() {
		return roundId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setLikedId(String likedId) {
		this.likedId = likedId;
	}
	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}
	
}
