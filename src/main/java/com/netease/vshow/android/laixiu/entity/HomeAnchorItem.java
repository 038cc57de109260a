/*
 * One anchor card for the home lists, holding the room, live state, cover, profile and follow
 * counts. Identity is the room: equals and hashCode both use roomId alone, so hash sets and list
 * lookups treat two items for the same room as one. The int constants give the codes held in live,
 * sex and type.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class HomeAnchorItem implements Serializable {

	private static final long serialVersionUID = -8966567570396445911L;

	public static final int LIVE_NO = 0;
	public static final int LIVE_YES = 1;

	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;
	
	/**
	 * Type codes for the type field; the values run 1, 2, 3, 5 and 6, with no 4.
	 */
	public static final int TYPE_BANNER = 1;
	public static final int TYPE_HOT = 2;
	public static final int TYPE_RECOMMAND = 3;//推荐关注
	public static final int TYPE_NEWS = 5;
	public static final int TYPE_TALENT = 6;

	private String avatar;
	/**
	 * A new item reads 0 here, the value of LIVE_NO, until setLive is called.
	 */
	private int live;
	private String liveCoverUrl;
	private String location;
	private String nick;
	private int onlineUserCount;
	private String roomName;
	/**
	 * New items default to SEX_MALE for sex and to -1 for verified until the setters overwrite
	 * them.
	 */
	private int sex = SEX_MALE;
	private int verified = -1;
	private int level;
	private String intro;
	private int followedCount;
	private String userId;
	private int roomId;
	private int type;
	private boolean followed;
	private int sourceType;
	
	private int wealthLevel;

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// instanceof is false for null and for other classes, so both return false. Between two
		// items every field but roomId is ignored, e.g. two items with roomId 100 and different
		// nicks compare equal.
		if (o instanceof HomeAnchorItem) {
			HomeAnchorItem item = (HomeAnchorItem) o;
			result = this.roomId ==item.getRoomId();
		}
		return result;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public String getIntro() {
		return intro;
	}

	public int getLevel() {
		return level;
	}

	public int getLive() {
		return live;
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	public String getLocation() {
		return location;
	}

	public String getNick() {
		return nick;
	}

	public int getOnlineUserCount() {
		return onlineUserCount;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getSex() {
		return sex;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public int getVerified() {
		return verified;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	@Override
	public int hashCode() {
		// Returns roomId itself, which keeps hashCode in step with equals: items that are equal by
		// room always share a hash.
		return roomId;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOnlineUserCount(int onlineUserCount) {
		this.onlineUserCount = onlineUserCount;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}
