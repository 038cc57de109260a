/*
 * A serializable record of one viewing visit, holding which room and anchor were watched, on which
 * platform, and when. It has no equals or hashCode of its own, so two instances are equal only
 * when they are the same object.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 观看记录
 * 
 */
public class WatchHistory implements Serializable {
	/**
	 * Stream version for Java serialization; changing it breaks reading of earlier saved
	 * instances.
	 */
	private static final long serialVersionUID = 8260225298881361336L;
	/**
	 * This record's own id, separate from userId and roomId.
	 */
	private int id;

	private long userId;

	/**
	 * Defaults to 0 when no platform is set.
	 */
	private int plat = 0; // 来自于哪个平台

	private int anchorLevel;

	private long userNum;

	private String nick;

	private String avatar;

	private int roomId;

	private int roomType;

	/**
	 * Plain long timestamp; the class never fills it in itself.
	 */
	private long createTime;

	public int getAnchorLevel() {
		return this.anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return this.plat;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getRoomType() {
		return roomType;
	}

	public long getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
}
