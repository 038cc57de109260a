package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * Holds one leaderboard entry: the user's id, nick and avatar, wealth and anchor levels, a rank
 * number, live and SVip flags, room details and a free gift count. All fields are plain values set
 * and read through accessors, with no ordering or checks applied here.
 */
public class Rank implements Serializable {
	private static final long serialVersionUID = 552146788567907322L;
	private long userId;
	private String nick;
	private String avatar;
	private int wealthLevel;
	private int anchorLevel;
	private int rank;
	/**
	 * Because these fields carry an "is" prefix, their accessors are isLive and setLive.
	 * Bean-style tools therefore see the properties as "live" and "SVipUser" rather than "isLive"
	 * and "isSVipUser".
	 */
	private boolean isLive;
	private boolean isSVipUser;
	private String roomName;
	/**
	 * An int here, while LiveRecommendAnchor keeps roomId as a String, so moving ids between the
	 * two needs a conversion.
	 */
	private int roomId;
	private int freeGiftCount;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getFreeGiftCount() {
		return freeGiftCount;
	}

	public String getNick() {
		return nick;
	}

	public int getRank() {
		return rank;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public long getUserId() {
		return userId;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public boolean isLive() {
		return isLive;
	}

	public boolean isSVipUser() {
		return isSVipUser;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFreeGiftCount(int freeGiftCount) {
		this.freeGiftCount = freeGiftCount;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSVipUser(boolean isSVipUser) {
		this.isSVipUser = isSVipUser;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}
