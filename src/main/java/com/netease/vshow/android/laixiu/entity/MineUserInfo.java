/*
 * A serializable user profile covering identity, sex, location and birthday, nickname, intro and
 * avatar, follow and live counts, room, currency, verification, wealth figures and anchor
 * platform. The String constants give key names for these values, and the int constants give the
 * codes used for sex and anchor platform.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class MineUserInfo implements Serializable {

	private static final long serialVersionUID = 7004040636939530197L;

	/**
	 * Key names do not always match field names. VERIFIED is "verifyStatus" for the verified
	 * field, and AREA, CITY and PROVINCE name id keys while the area, city and province fields
	 * hold Strings.
	 */
	public static final String USER_ID = "userId";
	public static final String USER_NUM = "userNum";
	public static final String SEX = "sex";
	public static final String LOCATION = "location";
	public static final String AREA = "areaId";
	public static final String CITY = "cityId";
	public static final String PROVINCE = "provinceId";
	public static final String BIRTHDAY = "birthday";
	public static final String NICK = "nick";
	public static final String INTRO = "intro";
	public static final String AVATAR = "avatar";
	public static final String FOLLOWED = "followed";
	public static final String ANCHOR = "anchor";
	public static final String INCOME = "income";
	public static final String FOLLOW_COUNT = "followCount";
	public static final String FOLLOWED_COUNT = "followedCount";
	public static final String LIVE_COUNT = "liveCount";
	public static final String ROOM_ID = "roomId";
	public static final String CCURRENCY = "cCurrency";
	public static final String USER_SCORE = "userScore";
	public static final String VERIFIED = "verifyStatus";
	public static final String ANCHOR_PLAT = "anchorPlat";

	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;
	
	/**
	 * Platform codes: -1 for a user who is not an anchor, then 0, 1 and 2 for the named platforms.
	 */
	public static final int ANCHOR_PLAT_NOT_ANCHOR = -1;
	public static final int ANCHOR_PLAT_PC = 0;
	public static final int ANCHOR_PLAT_MOBILE_LIVE = 1;
	public static final int ANCHOR_PLAT_BOLO = 2;

	private int userNum;
	private String userId;
	/**
	 * A new profile reads 0 here, which is neither SEX_MALE nor SEX_FEMALE, until setSex is
	 * called.
	 */
	private int sex;
	private String location;
	private long birthday;
	private String nick;
	private String intro;
	private String avatar;
	/**
	 * Both flags default to false until their setters run.
	 */
	private boolean followed;
	private boolean anchor;
	private int income;
	/**
	 * Default to 0 until set; nothing in this class derives them from other fields.
	 */
	private int followCount;
	private int followedCount;
	private int liveCount;
	private int roomId;
	/**
	 * Kept as a double, unlike the int income field, so fractional amounts are preserved.
	 */
	private double cCurrency;
	private String area;
	private String city;
	private String province;
	/**
	 * Starts at -1, so a profile built without calling setVerified reads back -1.
	 */
	private int verified = -1;
	/**
	 * These are two independent ints; the class does not compute the level from the score.
	 */
	private int wealthScore;
	private int wealthLevel;
	/**
	 * Starts at ANCHOR_PLAT_PC (0), not at ANCHOR_PLAT_NOT_ANCHOR (-1).
	 */
	private int anchorPlat=ANCHOR_PLAT_PC;
	
	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public int getIncome() {
		return income;
	}

	public String getIntro() {
		return intro;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public String getLocation() {
		return location;
	}

	public String getNick() {
		return nick;
	}

	public String getProvince() {
		return province;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserNum() {
		return userNum;
	}

	public int getVerified() {
		return verified;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public int getWealthScore() {
		return wealthScore;
	}

	public double getcCurrency() {
		return cCurrency;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public void setWealthScore(int wealthScore) {
		this.wealthScore = wealthScore;
	}

	public void setcCurrency(double cCurrency) {
		this.cCurrency = cCurrency;
	}
}
