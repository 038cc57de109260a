/*
 * Represents one guard seat beside an anchor. It holds a seat type (empty, knight or renewal, per
 * the TYPE_ constants) and, for an occupied seat, the user's id, number, avatar, nickname, levels
 * and the svip and prince flags. The type is fixed by the only constructor and can be changed
 * later with setType. equals lets code locate a seat by user id, matching either a raw id String
 * or a UserInfo.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 主播座位的守护信息。目前用于主播页凯子和守护
 */
public class GuardEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Seat type codes passed to the constructor. An empty seat is still a GuardEntity, with its
	 * user fields left null or zero.
	 */
	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_KNIGHT = 1;
	public static final int TYPE_RENEWAL = 2;

	/** 凯子或者续费凯子的用户id。 */
	private String userId;
	/** 凯子或者续费凯子的用户z值。 */
	private long userNum;
	/** 凯子或者续费凯子的头像。 */
	private String avatar;
	/** 凯子或者续费凯子的昵称。 */
	private String nick;
	/** 主播等级 */
	private int anchorLevel = -1;
	/** 财富等级 */
	private int wealthLevel;
	/** 是否为svip用户 */
	private boolean isSVipUser;

	/** 类型 凯子或者续费凯子或者空座位 */
	private int type;

	/** 是否为主播的对象 */
	private boolean anchor;
	
	/** 是否为守护亲王 */
	private boolean isGuardPrince = false;

	/**
	 * There is no no-argument constructor, so every instance must be created with a type code.
	 */
	public GuardEntity(int type) {
		this.type = type;
	}

	/**
	 * Matches by userId only. A String argument is trimmed first, so " 123 " matches a seat whose
	 * userId is "123". A UserInfo matches when its userId equals this one. Any other type,
	 * including another GuardEntity, returns false, as does null.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o instanceof String) {
			return o.toString().trim().equals(userId);
		} else if (o instanceof UserInfo) {
			return ((UserInfo) o).userId.equals(userId);
		}
		return false;
	}

	/**
	 * anchorLevel starts at -1 rather than 0, so a seat whose level was never set reports -1.
	 */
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

	/**
	 * isGuardPrince starts false and is independent of the seat type.
	 */
	public boolean isGuardPrince() {
		return isGuardPrince;
	}

	public void setGuardPrince(boolean isGuardPrince) {
		this.isGuardPrince = isGuardPrince;
	}
	
	

}
