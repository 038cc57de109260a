/*
 * Serializable, mutable record of a live-show anchor and its room, filled through setters and read
 * back through getters with no validation or derived values. Identity is decided by userId alone
 * in equals, so two instances that differ in every other field still compare equal. Static
 * constants give string names for anchor listing types and integer codes for room type, platform
 * and sex.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 主播信息示意
 */
public class Anchor implements Serializable {
    
	/**
	 * String names for the anchor listing categories, one constant per name.
	 */
	public static final String ANCHOR_TYPE_HOT = "hot";
	public static final String ANCHOR_TYPE_FUNNY = "funny";
	public static final String ANCHOR_TYPE_MOE = "moe";
	public static final String ANCHOR_TYPE_SELECTED = "selected";
	public static final String ANCHOR_TYPE_BEST = "best";
	public static final String ANCHOR_TYPE_VOICE = "voice";
	public static final String ANCHOR_TYPE_ACTOR = "actor";
	public static final String ANCHOR_TYPE_MAINLAND = "mainland";
	public static final String ANCHOR_TYPE_RISINGSTAR = "risingstar";

	/**
	 * 普通主播房间
	 */
	public static final int ANCHOR_ROOM_TYPE = 0;
	/**
	 * 家族房间
	 */
	public static final int FAMILY_ROOM_TYPE = 1;
	/**
	 * 明星房间
	 */
	public static final int STAR_ROOM_TYPE = 2;

	// 直播平台与类型
	public static final int PLAT_NORMAL = 0; //普通直播类型
	public static final int PLAT_MOBILE_LIVE = 1; //手机直播

	/**
	 * Integer codes for sex; setSex stores any int, so values other than 1 and 2 are kept as
	 * given.
	 */
	public static final int MALE = 1;
	public static final int FEMALE = 2;

	/**
	 * Leaves every field at its Java default, except beginTime, which is set to 0, and plat, which
	 * is set to PLAT_NORMAL.
	 */
	public Anchor() {
	}

	/**
	 * Compares only userId, so nick, roomId and the rest are ignored, and a null or non-Anchor
	 * argument gives false. Because userId defaults to 0, two anchors whose userId was never set
	 * compare equal. For example, userId 1001 on both sides gives true even if one is live and the
	 * other is not.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Anchor) {
			return this.userId == ((Anchor) o).getUserId();
		}
		return false;
	}

	public int getAnchorCategory() {
		return anchorCategory;
	}

	public int getAnchorCount() {
		return anchorCount;
	}

	public int getAnchorType() {
		return anchorType;
	}

    /**
     * 主播的头像
     */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * 主播的徽章描述
	 */
	public String getBadge() {
		return badge;
	}

	/**
	 * 主播徽章图标
	 */
	public String getBadgeImageUrl() {
		return badgeImageUrl;
	}

	/**
	 * Returns 0 until setBeginTime stores another value.
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public int getCid() {
		return cid;
	}

	public String getCover() {
		return cover;
	}

	public int getCrowd() {
		return crowd;
	}

	public String getDuration() {
		return duration;
	}

	public String getFamilyAvatar() {
		return familyAvatar;
	}

	public int getFamilyId() {
		return familyId;
	}

	public int getLevel() {
		return level;
	}

	public String getLocation() {
		return location;
	}

	public int getMemberCount() {
		return memberCount;
	}

	/**
	 * 主播的昵称
	 */
	public String getNick() {
		return nick;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public int getPid() {
		return pid;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getSex() {
		return sex;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 主播的用户Id
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * 主播的userNum字段
	 */
	public long getUserNum() {
		return userNum;
	}

	/**
	 * 主播是否在直播
	 */
	public boolean isLive() {
		return live;
	}

	/**
	 * Like every setter here, stores the argument as is, with no range or null checks.
	 */
	public void setAnchorCategory(int anchorCategory) {
		this.anchorCategory = anchorCategory;
	}

	public void setAnchorCount(int anchorCount) {
		this.anchorCount = anchorCount;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setBadgeImageUrl(String badgeImageUrl) {
		this.badgeImageUrl = badgeImageUrl;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCrowd(int crowd) {
		this.crowd = crowd;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFamilyAvatar(String familyAvatar) {
		this.familyAvatar = familyAvatar;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    /**
     * 主播的用户Id
     */
	public void setUserId(long userId) {
		this.userId = userId;
	}

    /**
     * 主播的userNum字段
     */
	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	/**
	 * Fixed serialization id, so serialized anchors stay readable across compatible class changes;
	 * changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2710534104143817501L;
	private int anchorCategory;
	private int anchorCount;
	private int anchorType;
	private String avatar;
	private String badge;
	private String badgeImageUrl;
	private long beginTime = 0;
	private int cid;
	private String cover;
	private int crowd;
	private String duration;
	private String familyAvatar;
	private int familyId;
	private int level;
	private String location;
	private int memberCount;
	private String nick;
	/**
	 * Defaults to false, so a new Anchor reads as not live until setLive(true) is called.
	 */
	private boolean live; // 是否在线
	private long ownerId;
	private int pid;
	private int roomId;
	private String roomName;
	private int roomType;
	private int sex;
	private String title;
	private long userId;
	private long userNum; // userNum 数字型
	/**
	 * Set to PLAT_NORMAL on each new instance.
	 */
	private int plat = PLAT_NORMAL;


}
