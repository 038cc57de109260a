/*
 * A serializable, cloneable profile record for a user: plain fields with getters and setters, a
 * value-style equals/hashCode pair over nine profile fields, a shallow clone, and a static helper
 * that turns a birthday timestamp into whole years. The public string constants are key names;
 * none of them is read by code in this class. The age field and calculateAge are separate, so
 * callers that change birthday must compute and store the age themselves if they want the two to
 * agree.
 */
package com.netease.vshow.android.entity;

import com.netease.mobidroid.DATracker;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class User4Notice implements Serializable, Cloneable {

	/**
	 * Stream version for Java serialization; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1093574601075582619L;

	/**
	 * Key-name constants for user attributes; this class only declares them and never looks them
	 * up itself.
	 */
	public static final String USER_ID = "userId";

	public static final String USER_ID_STR = "userIdStr";

	public static final String NICK_NAME = "nickName";

	public static final String AVATAR = "avatar";

	public static final String ANCHOR = "is_Anchor";

	public static final String INTRO = "intro";

	public static final String SEX = "sex";

	public static final String BIRTHDAY = "birthday";

	public static final String PROVINCE = "province";

	public static final String CITY = "city";

	public static final String AREA = "area";

	public static final String FOLLOWED = "followed";

	public static final String HAS_FAMILY = "hasFamily";

	public static final String LIVE = "live";

	public static final String RECENTLY = "recently";

	public static final String MY_FOLLOW = "myfollw";

	public static final String AGE = "age";
	public static final String FOLLOWED_COUNT = "followedCount";
	public static final String FOLLOWS_COUNT = "followsCount";
	public static final String ANCHOR_TYPE = "anchorType";
	public static final String PCT = "pct";
	public static final String USER_LEVEL = "userLevel";
	public static final String USER_LEVEL_NAME = "userLevelName";
	public static final String USER_NEXT_SCORE = "userNextScore";
	public static final String ANCHOR_LEVEL = "anchorLevel";
	public static final String ANCHOR_NEXT_SCORE = "anchorNextScore";
	public static final String ANCHOR_LEVEL_NAME = "anchorLevelName";
	public static final String WEALTH_LEVEL = "wealthLevel";
	public static final String ROOM_ID = "roomId";
	public static final String STAR = "star";
	public static final String BADGE_LIST = "badgeList";
	public static final String ICON_LIST = "iconList";
	public static final String BOBO_VIP_USER = "vipUser";
	public static final String BOBO_USER = "boboUser";
	public static final String BOBO_QIAN_YUE_USER = "boboQianYueUser";
	public static final String FAMILY_ID = "familyId";
	public static final String FAMILY_BADGE = "familyBadge";
	public static final String FAMILY_BADGE_NAME = "familyBadgeName";

	public static final String BADGE_IMAGE_URL = "badgeImageUrl";

	public static final String USER_NUM = "userNum";

	public static final String CBEAN = "cBean";

	public static final String CURRENCY = "cCurrency";

	public static final String USER_CARD = "userCard";

	public static final String FAMILY_WRAP_INFO = "familyWrapInfo";

	private String anchorExtendTitle; // 主播扩展名称

	private int freeGiftAmount;

	private long userNum;

	private String userId;

	private String userIdStr;

	private int wealthLevel;

	private int wealthScore;

	private String featureCodes;

	private int effectLevel;

	private String nick;

	private long birthday;

	private String intro;

	private String avatar;

	private String iconUrl;

	private String city;

	private String area;

	private String province;

	private String metal;

	private String loginIp;

	private long loginTime;

	private double boquan;

	private double cBean;

	private double cCurrency;

	private int roomId;

	private String badgeImageUrl;

	private int age;

	private int anchorLevel;

	private long anchorNextScore;

	private String[] badgeList;

	private String[] iconList;

	private int familyId;

	private String star;

	private int followCount;

	private int followedCount;

	private long userNextScore;
	
	/**
	 * Plain long like the other timestamps here; nothing in this class sets or reads it except its
	 * accessors.
	 */
	private long createdTime;

	/**
	 * Values this class defines for the sex field, which equals and hashCode both include; setSex
	 * accepts any int.
	 */
	public static final int SEX_MALE = 1;

	public static final int SEX_FEMALE = 2;

	/**
	 * Counts whole years from a birthday in epoch milliseconds to the current moment, using the
	 * default time zone through Calendar.getInstance. It reads today's year, month and day first,
	 * then reuses the same Calendar for the birthday. It subtracts the years and takes one off if
	 * this year's birthday hasn't arrived yet. Example: now 10 March 2024, birthday 15 March 2000:
	 * 2024 - 2000 = 24; the months match and 10 < 15, so the result is 23. It does not touch any
	 * instance's age field.
	 */
	public static int calculateAge(long birthday) {
		Calendar localCalendar = Calendar.getInstance();
		int currentYear = localCalendar.get(Calendar.YEAR);
		int currentMonth = localCalendar.get(Calendar.MONTH);
		int currentDay = localCalendar.get(Calendar.DAY_OF_MONTH);

		// The current date must be read before setTime, because the same Calendar is overwritten
		// with the birthday here.
		Date date = new Date(birthday);
		localCalendar.setTime(date);
		int birthYear = localCalendar.get(Calendar.YEAR);
		int birthMonth = localCalendar.get(Calendar.MONTH);
		int birthDay = localCalendar.get(Calendar.DAY_OF_MONTH);

		// Calendar months are zero-based, but both dates use the same scale, so comparing them is
		// still correct.
		int age = (currentYear - birthYear);
		if (currentMonth < birthMonth) {
			age--;
		} else if (currentMonth == birthMonth) {
			if (currentDay < birthDay) {
				age--;
			}
		}
		return age;
	}

	private boolean anchor;

	private boolean isLive;// 是否在直播

	private boolean currentAnchor; // 假如是主播的话，是否是当前直播间的主播

	private boolean togetherFollow;

	private boolean follow;

	private String roomItemFeatureMap;

	private int type;

	private int vip;

	private int sex;

	private int userType;

	private int groupNum;

	private int plat = 0; // 来自于哪个平台

	/**
	 * Static accessor for the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Null-safe string comparison for equals: two nulls match, one null never matches, and
	 * otherwise String.equals decides.
	 */
	private boolean isStringEquals(String s1, String s2) {
		boolean result = false;
		if (s1 == null && s2 == null) {
			result = true;
		} else if (s1 == null && s2 != null || s1 != null && s2 == null) {
			result = false;
		} else {
			result = s1.equals(s2);
		}
		return result;
	}

	@Override
	public Object clone() {
		User4Notice clone = null;
		try {
			clone = (User4Notice) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return clone;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof User4Notice)) {
			return false;
		}
		User4Notice uu = (User4Notice) o;
		boolean f = true;
		f = isStringEquals(this.userId, uu.getUserId());
		f = f && isStringEquals(this.avatar, uu.getAvatar());
		f = f && isStringEquals(this.nick, uu.getNick());
		f = f && isStringEquals(this.intro, uu.getIntro());
		f = f && this.birthday == uu.getBirthday();
		f = f && isStringEquals(this.province, uu.getProvince());
		f = f && isStringEquals(this.city, uu.getCity());
		f = f && isStringEquals(this.area, uu.getArea());
		f = f && this.sex == uu.getSex();
		return f;
	}

	@Override
	public int hashCode() {
		int h = strHash(userId);
		h = 31 * h + strHash(avatar);
		h = 31 * h + strHash(nick);
		h = 31 * h + strHash(intro);
		// Folds the 64-bit birthday into an int by XOR-ing its high and low halves, the same
		// mixing Long.hashCode uses.
		h = 31 * h + (int) (birthday ^ (birthday >>> 32));
		h = 31 * h + strHash(province);
		h = 31 * h + strHash(city);
		h = 31 * h + strHash(area);
		h = 31 * h + sex;
		return h;
	}

	/**
	 * Gives null strings a hash of 0 so hashCode never fails on unset fields.
	 */
	private static int strHash(String s) {
		return s == null ? 0 : s.hashCode();
	}

	/**
	 * Returns the stored value as set by setAge; it is not computed from birthday here.
	 */
	public int getAge() {
		return age;
	}

	public String getAnchorExtendTitle() {
		return anchorExtendTitle;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public long getAnchorNextScore() {
		return anchorNextScore;
	}

	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBadgeImageUrl() {
		return badgeImageUrl;
	}

	/**
	 * Returns the stored array itself, not a copy, so callers that change its elements change this
	 * object.
	 */
	public String[] getBadgeList() {
		return badgeList;
	}

	public long getBirthday() {
		return birthday;
	}

	public double getBoquan() {
		return boquan;
	}

	public String getCity() {
		return city;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public int getEffectLevel() {
		return effectLevel;
	}

	public int getFamilyId() {
		return familyId;
	}

	public String getFeatureCodes() {
		return featureCodes;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public int getFreeGiftAmount() {
		return freeGiftAmount;
	}

	public int getGroupNum() {
		return groupNum;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getIconList() {
		return iconList;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIntro() {
		return intro;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getMetal() {
		return metal;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return this.plat;
	}

	public String getProvince() {
		return province;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomItemFeatureMap() {
		return roomItemFeatureMap;
	}

	public int getSex() {
		return sex;
	}

	public String getStar() {
		return star;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIdStr() {
		return userIdStr;
	}

	public long getUserNextScore() {
		return userNextScore;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getUserType() {
		return userType;
	}

	public int getVip() {
		return vip;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public int getWealthScore() {
		return wealthScore;
	}

	public double getcBean() {
		return cBean;
	}

	public double getcCurrency() {
		return cCurrency;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public boolean isCurrentAnchor() {
		return currentAnchor;
	}

	public boolean isFollow() {
		return follow;
	}

	public boolean isLive() {
		return isLive;
	}

	public boolean isTogetherFollow() {
		return togetherFollow;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setAnchorExtendTitle(String anchorExtendTitle) {
		this.anchorExtendTitle = anchorExtendTitle;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAnchorNextScore(long anchorNextScore) {
		this.anchorNextScore = anchorNextScore;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBadgeImageUrl(String badgeImageUrl) {
		this.badgeImageUrl = badgeImageUrl;
	}

	public void setBadgeList(String[] badgeList) {
		this.badgeList = badgeList;
	}

	/**
	 * Only stores the timestamp; age is left unchanged, so call setAge, for example with
	 * calculateAge(birthday), to keep the two in step.
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setBoquan(double boquan) {
		this.boquan = boquan;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setCurrentAnchor(boolean currentAnchor) {
		this.currentAnchor = currentAnchor;
	}

	public void setEffectLevel(int effectLevel) {
		this.effectLevel = effectLevel;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public void setFeatureCodes(String featureCodes) {
		this.featureCodes = featureCodes;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setFreeGiftAmount(int freeGiftAmount) {
		this.freeGiftAmount = freeGiftAmount;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public void setIconList(String[] iconList) {
		this.iconList = iconList;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * Stores into the field named isLive; isLive() is the matching getter.
	 */
	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setMetal(String metal) {
		this.metal = metal;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomItemFeatureMap(String roomItemFeatureMap) {
		this.roomItemFeatureMap = roomItemFeatureMap;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setTogetherFollow(boolean togetherFollow) {
		this.togetherFollow = togetherFollow;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdStr(String userIdStr) {
		this.userIdStr = userIdStr;
	}

	public void setUserNextScore(long userNextScore) {
		this.userNextScore = userNextScore;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public void setWealthScore(int wealthScore) {
		this.wealthScore = wealthScore;
	}

	public void setcBean(double cBean) {
		this.cBean = cBean;
	}

	public void setcCurrency(double cCurrency) {
		this.cCurrency = cCurrency;
	}

}
