/*
 * Serializable record for one streamer as shown in lists and rooms: identity, images, room and
 * family details, live status and audience numbers, and mobile-live settings. Groups of constants
 * give the codes used by the int and string fields, and a few fields start from non-zero defaults
 * so an unset value is distinct from a real one. Equality depends only on userId, so collections
 * that use equals treat two Anchor objects for the same user as one entry, whatever room or list
 * data they carry.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class Anchor implements Serializable {
	private static final long serialVersionUID = -2710534104143817501L;
	/**
	 * Room type codes, together with ANCHOR_ROOM_TYPE (0) below; five named kinds numbered 1 to 5.
	 */
	public static final int FAMILY_ROOM_TYPE = 1;
	public static final int STAR_ROOM_TYPE = 2;
	public static final int SUMMER_SWEETIE_ROOM_TYPE = 3;
	public static final int V_ROOM_TYPE = 4;
	public static final int LOVE_ROOM_TYPE = 5;
	/**
	 * Codes for the sex field: 1 male, 2 female, as the field comment also states.
	 */
	public static final int MALE = 1;
	public static final int FEMALE = 2;
	public static final int ANCHOR_ROOM_TYPE = 0;
	
	/**
	 * String keys for streamer list categories; they are strings, unlike the int anchorType and
	 * anchorCategory fields.
	 */
	public static final String ANCHOR_TYPE_FUNNY = "funny";// 搞笑咖
	public static final String ANCHOR_TYPE_MOE = "moe";// 萌妹子
	public static final String ANCHOR_TYPE_VOICE = "voice";// 声音控
	public static final String ANCHOR_TYPE_BEST = "best";// 少女范儿
	public static final String ANCHOR_TYPE_ACTOR = "actor";// 网红
	public static final String ANCHOR_TYPE_RISINGSTAR = "risingstar";//新秀
	public static final String ANCHOR_TYPE_HOT = "hot";//最热
	public static final String ANCHOR_TYPE_MAINLAND = "mainland";//内地网红
	public static final String ANCHOR_TYPE_SELECTED = "selected";//精彩

	/**
	 * Codes for goldenSkinType; the field starts at -1, so an anchor that was never assigned one
	 * matches none of these three.
	 */
	public static final int GOLDEN_SKIN_TYPE_GOLDEN = 1;
	public static final int GOLDEN_SKIN_TYPE_SILVER = 2;
	public static final int GOLDEN_SKIN_TYPE_CUPRUM = 3;

	//手机直播
	public static final int PLAT_NORMAL = 0;
	/**
	 * With PLAT_NORMAL (0) above, the two values of plat; plat starts at PLAT_NORMAL here and in
	 * Banner.
	 */
	public static final int PLAT_MOBILE_LIVE = 1;
	
	/**
	 * Codes for vLiveStyle; the field's int default of 0 equals V_LIVE_STYLE_DEFAULT, so an unset
	 * style reads as default.
	 */
	public static final int V_LIVE_STYLE_DEFAULT = 0;
	public static final int V_LIVE_STYLE_LIST = 1;	//直播方式是列表
	public static final int V_LIVE_STYLE_H5 = 2;	//直播方式是H5
	private int anchorType;
	private int anchorCategory;
	private int cid;
	/**
	 * The only field equals compares, so it serves as the identity key for this object.
	 */
	private long userId;
	private String nick;
	private int sex; // 1男 2女
	// 图片网址
	private String cover; // 主播封面
	private String avatar; // 头像
	private String roomName;
	private String title;
	private int roomType; // 房间类型
	// 主播等级
	private int level;
	// 地址信息
	private String province;
	private String city;

	private String tag;
	private String badge;

	// 是否在播
	private boolean live;
	/**
	 * A long, unlike crowd, which is an int.
	 */
	private long userNum; // 在直播间人数
	private int crowd; // 该主播热度
	private int anchorCount;

	private int pid;
	// 房间信息
	private int roomId;

	// 星光大道
	private long beginTime = 0;
	/**
	 * Held apart from userId, so the owner of a room can be a different user from the anchor in
	 * this record.
	 */
	private long ownerId;
	/**
	 * Kept as a String rather than a number, so callers receive it as given.
	 */
	private String duration;
	private String badgeImageUrl;

	// 夏日小情人
	private int goldenSkinType = -1; // 是否是金皮/银皮主播
	// 所属家族
	private int familyId;
	/**
	 * Filled alongside familyId and familyAvatar for the family the anchor belongs to.
	 */
	private int memberCount;
	private String familyAvatar;
	// 手机直播字段
	private int plat = PLAT_NORMAL;
	/**
	 * Goes with plat and vLiveStyle for mobile live streams.
	 */
	private String vLiveUrl; // 直播地址
	private int vLiveStyle;	//直播方式
	/**
	 * Starts at 1 rather than 0, so an unset punchCard reads as 1.
	 */
	private int punchCard = 1;

	/**
	 * Matches on userId alone; roomId, live status and every other field are ignored, and null or
	 * a non-Anchor gives false. For example, two objects with userId 42 but different roomId
	 * values are equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof Anchor) {
			Anchor temp = (Anchor) object;
			if (this.userId == temp.getUserId()) {
				return true;
			}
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

	public String getAvatar() {
		return avatar;
	}

	public String getBadge() {
		return badge;
	}

	public String getBadgeImageUrl() {
		return badgeImageUrl;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public int getCid() {
		return cid;
	}

	public String getCity() {
		return city;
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

	/**
	 * Returns -1 when setGoldenSkinType was never called.
	 */
	public int getGoldenSkinType() {
		return goldenSkinType;
	}

	public int getLevel() {
		return level;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getNick() {
		return nick;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public int getPid() {
		return pid;
	}

	public int getPlat() {
		return plat;
	}

	public String getProvince() {
		return province;
	}

	public int getPunchCard() {
		return punchCard;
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

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public long getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	/**
	 * Accessor names spell the V in capitals (getVLiveStyle, setVLiveUrl), while the fields start
	 * with lower-case v.
	 */
	public int getVLiveStyle() {
		return vLiveStyle;
	}

	public String getVLiveUrl() {
		return vLiveUrl;
	}

	public boolean isLive() {
		return live;
	}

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

	public void setCity(String city) {
		this.city = city;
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

	public void setGoldenSkinType(int goldenSkinType) {
		this.goldenSkinType = goldenSkinType;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLive(boolean live) {
		this.live = live;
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

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPunchCard(int punchCard) {
		this.punchCard = punchCard;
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

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setVLiveStyle(int vLiveStyle) {
		this.vLiveStyle = vLiveStyle;
	}

	public void setVLiveUrl(String vLiveUrl) {
		this.vLiveUrl = vLiveUrl;
	}
}
