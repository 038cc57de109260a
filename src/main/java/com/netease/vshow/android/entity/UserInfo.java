/*
 * A mutable user record for a room: identity, display name, avatar, role type and levels. Its
 * instances are matched by userId alone, either against another UserInfo or against a plain string
 * id.
 */
package com.netease.vshow.android.entity;

public class UserInfo {
	/**
	 * Values this class defines for the type field; setType accepts any int.
	 */
	public static final int TYPE_NORMAL = 0;

	public static final int TYPE_PRESENTER = 1;

	public static final int TYPE_OWNER = 2;

	protected int type;

	protected String userId;

	protected String nick;

	protected String avatar;

	protected long userNum;

	protected boolean anchor;

	protected int microType;

	protected int wealthLevel;

	/**
	 * Starts at -1 rather than 0 and keeps that value until setAnchorLevel is called.
	 */
	protected int anchorLevel = -1;

	/**
	 * Null never matches. A String argument is trimmed and compared with this userId, so " 123 "
	 * matches a user whose id is "123". Any other UserInfo matches when its userId equals this
	 * one. Other objects are unequal.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof String) {
			return obj.toString().trim().equals(userId);
		} else {
			return obj instanceof UserInfo && ((UserInfo) obj).userId.equals(userId);
		}
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getMicroType() {
		return microType;
	}

	public String getNick() {
		return nick;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMicroType(int microType) {
		this.microType = microType;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

}
