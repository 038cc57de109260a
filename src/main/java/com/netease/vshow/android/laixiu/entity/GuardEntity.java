/*
 * A serializable record of one guard entry for a user, holding profile fields, wealth and anchor
 * levels and a few flags behind plain accessors. Equality goes by userId, and is tested against a
 * bare id String or a UserInfo rather than against another GuardEntity.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class GuardEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userNum;

	private String avatar;
	private int wealthLevel;
	/**
	 * Starts at -1, so an entry built without calling setAnchorLevel reads back -1.
	 */
	private int anchorLevel = -1;
	private String nick;
	private String userId;
	
	private int type;
	private boolean anchor;
	private boolean isSVipUser;
	private boolean isGuardPrince=false;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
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
	public boolean isGuardPrince() {
		return isGuardPrince;
	}

	public boolean isSVipUser() {
		return isSVipUser;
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

	public void setGuardPrince(boolean isGuardPrince) {
		this.isGuardPrince = isGuardPrince;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSVipUser(boolean isSVipUser) {
		this.isSVipUser = isSVipUser;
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
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Null gives false. A String argument is trimmed before the compare, so " 42 " equals an
		// entry whose userId is "42". Any other type, including GuardEntity, falls through to
		// false.
		if (o!=null) {
			if (o instanceof String) {
				String p = o.toString().trim();
				if (p.equals(userId)) {
					result = true;
				}
			}else if(o instanceof UserInfo)
			{
				// Reads UserInfo's userId field directly and compares it with this entry's userId.
				UserInfo u = (UserInfo)o;
				if (u.userId.equals(userId)) {
					result = true;
				}
			}
		}
		return result;
	}

}
