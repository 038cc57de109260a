/*
 * Serializable, mutable record of one viewer in a room: id, nick, avatar, wealth level,
 * certification flag, and a showType code that marks an ordinary viewer, a manager or the anchor
 * itself. Equality is decided by userId alone.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class Audience implements Serializable {

	public static final String CERTIFICATE_ICON_URL = "http://img.example/liveshow/images/anchor_verified.png";

	// 一般用户
	public static final int SHOW_TYPE_AUDIENCE = 0;
	// 管理员
	public static final int SHOW_TYPE_MANAGER = 1;
	// 主播本身
	public static final int SHOW_TYPE_SELF = 2;

	public Audience() {

	}
	
	/**
	 * Calls equals on this object's userId, so userId must be set before comparing with another
	 * Audience. A null or non-Audience argument gives false, and all other fields are ignored.
	 */
	@Override
	public boolean equals(Object o){
		if(o instanceof Audience){
			return userId.equals(((Audience)o).getUserId());
		}
		return false;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getShowType() {
		return showType;
	}

	public String getNick() {
		return nick;
	}

	public String getUserId() {
		return userId;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public boolean isCertificated() {
		return certificated;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCertificated(boolean certificated) {
		this.certificated = certificated;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setWealthLevel(int level) {
		wealthLevel = level;
	}

	private static final long serialVersionUID = -4311904177290576608L;
	private String avatar;
	/**
	 * New instances start as ordinary viewers.
	 */
	private int showType = SHOW_TYPE_AUDIENCE;
	private String nick;
	private String userId;
	private boolean certificated;
	private int wealthLevel;
}
