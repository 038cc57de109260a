/*
 * Serializable record for one viewer in a room, with nickname, avatar, VIP type, currency, wealth
 * level and whether the viewer is an anchor with a level. equals and hashCode both depend only on
 * userId, so hashed sets and maps hold one entry per user.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 房间内观众信息
 */
public class Audience implements Serializable {

	private static final long serialVersionUID = -4311904177290576608L;
	/**
	 * The only named value for showType; the field starts at -1, so an Audience whose showType was
	 * never set is not marked as SHOW_TYPE_AUDIENCE.
	 */
	public static final int SHOW_TYPE_AUDIENCE = 0;//观众
	/**
	 * A String here, while Anchor and ActivityRank keep userId as a long.
	 */
	private String userId;
	private String nick;
	private String avatar;
	private int type;
	private int mobileSVipType = 0;//用户贵族类型
	private int cCurrency;
	private boolean anchor; // 是否是主播
	/**
	 * Starts at -1, so a viewer with no level set is distinct from level 0.
	 */
	private int anchorLevel = -1; // 主播等级
	private int showType = -1;
	private int wealthLevel; // 土豪等级

	/**
	 * 判断两个Audience是否相等<br>
	 * 根据userId来判断
	 */
	@Override
	public boolean equals(Object o) {
		// Throws NullPointerException when this userId is null and the other object is an
		// Audience. A null argument just returns false. hashCode is derived from userId.
		if (o instanceof Audience) {
			Audience temp = (Audience) o;
			if (this.userId.equals(temp.getUserId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null userId hashes to 0. Audiences that are equal share a userId string and so share a
		// hash; for example "100" gives the same hash in both objects.
		return userId == null ? 0 : userId.hashCode();
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}
	
	public int getMobileSVipType() {
		return mobileSVipType;
	}

	public String getNick() {
		return nick;
	}

	public int getShowType() {
		return showType;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public int getcCurrency() {
		return cCurrency;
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
	
	public void setMobileSVipType(int mobileSVipType) {
		this.mobileSVipType = mobileSVipType;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public void setcCurrency(int cCurrency) {
		this.cCurrency = cCurrency;
	}

}
