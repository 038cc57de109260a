/*
 * Describes one member of a chat group. It holds the profile (nickname, avatar, age, sex, location
 * ids, intro), standing (type, wealth level, user number), join time, a message-receipt flag and
 * follow data. A nested GroupAnchor stays null until setGroupAnchor is called. Every accessor
 * reads or writes its field directly, with no checks or derived values.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/*
 * 群成员信息
 */
public class GroupMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private int age;
	/** 头像 */
	private String avatar;
	/** 城市id */
	private int city;
	/**是否关注过主播*/
	private boolean followed = false;
	/** 关注数*/
	private int followedCount;
	/** 主播信息*/
	private GroupAnchor groupAnchor;
	/** 个人信息 */
	private String intro;
	/** 进群时间 */
	private String joinTime;
	/** 用户昵称 */
	private String nick;
	/** 省份id */
	private int province;
	/** 是否接受到群消息 */
	private boolean receiverMsg;
	/**
	 * sex is a bare int code, and this class defines no mapping for its values.
	 */
	private int sex;
	/** 头衔 0普通人 1vip 2主播 */
	private int type;
	/** 用户id */
	private String uid;
	/** z值 */
	private long userNum;
	
	private int wealthLevel;

	public int getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCity() {
		return city;
	}
	
	public int getFollowedCount() {
		return followedCount;
	}
	
	/**
	 * Returns the nested GroupAnchor by reference, or null if none was set. Check for null before
	 * reading the anchor's room or live id.
	 */
	public GroupAnchor getGroupAnchor() {
		return groupAnchor;
	}

	public String getIntro() {
		return intro;
	}

	public String getJoinTime() {
		return joinTime;
	}

	public String getNick() {
		return nick;
	}

	public int getProvince() {
		return province;
	}

	public int getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	/**
	 * uid is a String and userNum is a long; the two identifiers are stored independently, and
	 * nothing here keeps them in step.
	 */
	public String getUid() {
		return uid;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}
	
	/**
	 * followed starts false. followedCount is a separate number and is not updated when this flag
	 * changes.
	 */
	public boolean isFollowed() {
		return followed;
	}

	public boolean isReceiverMsg() {
		return receiverMsg;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(int city) {
		this.city = city;
	}
	
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	
	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setGroupAnchor(GroupAnchor groupAnchor) {
		this.groupAnchor = groupAnchor;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public void setReceiverMsg(boolean receiverMsg) {
		this.receiverMsg = receiverMsg;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
	
}
