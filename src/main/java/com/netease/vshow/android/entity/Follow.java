/*
 * Holds one followed anchor's live-room summary as a plain serializable bean: profile images,
 * nickname, level, location ids, room and live ids, platform code, and live state with audience
 * count and elapsed broadcast time. Every getter returns the field as stored and every setter
 * overwrites it without checks, so the object carries whatever values the caller last set. The
 * class implements Cloneable but does not override clone, so a copy made through Object.clone is
 * shallow and shares the String references with the source.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/*
 * 关注信息
 */
public class Follow implements Serializable, Cloneable {

	/**
	 * Fixed stream identifier, so Follow objects serialized earlier still deserialize after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1333822367052458226L;
	/** 主播等级 */
	private int anchorLevel;
	/** 头像 */
	private String avatar;
	/** 城市ID */
	private int cityId;
	/** 封面图片地址 */
	private String cover;
	/** 是否在直播 */
	private boolean isLive;
	/** 直播ID */
	private long liveId;
	/** 昵称 */
	private String nick;
	/** 省份ID */
	private int provinceId;
	/** 播间号 */
	private int roomId;
	/** 开播已持续时间 */
	private int timeInterval;
	/** 主播用户ID */
	private long userId;
	/** Z值 */
	private long userNum;
	/** 当前直播间人数 */
	private int userOnline;
	/** 平台 */
	private int plat = 0;

	/** GET方法 */
	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCover() {
		return cover;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getNick() {
		return nick;
	}
	
	/**
	 * plat is initialised to 0, so this returns 0 until setPlat is called.
	 */
	public int getPlat() {
		return plat;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getTimeInterval() {
		return timeInterval;
	}

	public long getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getUserOnline() {
		return userOnline;
	}

	/** 是否直播中 */
	public boolean isLive() {
		// Because the boolean field is named isLive, its accessors are isLive() and setLive(), and
		// JavaBeans-style tools see the property as "live" rather than "isLive".
		return isLive;
	}
	
	/** SET方法 */
	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setUserOnline(int userOnline) {
		this.userOnline = userOnline;
	}

}
