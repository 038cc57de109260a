/*
 * Describes a headline title shown in a room: its name and level, the giver's id and nickname, the
 * receiver's nickname, quantity, group count, a countdown in seconds and an animation mode. Level
 * values correspond to the TYPE_HEADLINES_ constants, and animationType is compared against the
 * TYPE_ANIMATION_ codes. All fields pass through the accessors unchanged.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class HeadlinesEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**动画展现方式*/
	public static int TYPE_ANIMATION_DEFAULT = 1;//默认
	/**
	 * These animation codes are static but not final, so they are not compile-time constants and
	 * cannot be used as switch case labels; compare them with if/else instead.
	 */
	public static int TYPE_ANIMATION_COME = 2;//送完礼物后一段时间才出现的动画
	public static int TYPE_ANIMATION_KICK = 3;//踢出
	public static int TYPE_ANIMATION_NONE = 4;//无动画
	
	/**头衔等级*/
	public static final int TYPE_HEADLINES_GOLDEN = 3;
	/**
	 * Golden is 3, purple 1 and red 2, so the declaration order does not follow the numeric order.
	 */
	public static final int TYPE_HEADLINES_PURPLE = 1;
	public static final int TYPE_HEADLINES_RED = 2;

	/**
	 * Starts at 0, which matches none of the TYPE_ANIMATION_ codes 1 to 4, so a headline whose
	 * animation type was never set selects none of them.
	 */
	private int animationType = 0;//头衔出现的动画展现方式
	private int countDownTime = 0;//头衔倒计时时间（秒）
	private String fromUserId;
	private String fromUserNick;
	private int groupCount = 0;
	/** 头衔名称*/
	private String headlinesName;
	/**
	 * level starts at 0, which is none of the TYPE_HEADLINES_ values 1 to 3.
	 */
	private int level = 0;
	private int quantity = 0;
	private int roomId;
	private String toUserNick;

	public int getAnimationType() {
		return animationType;
	}

	public int getCountDownTime() {
		return countDownTime;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getFromUserNick() {
		return fromUserNick;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public String getHeadlinesName() {
		return headlinesName;
	}

	public int getLevel() {
		return level;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getToUserNick() {
		return toUserNick;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public void setCountDownTime(int countDownTime) {
		this.countDownTime = countDownTime;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setFromUserNick(String fromUserNick) {
		this.fromUserNick = fromUserNick;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setHeadlinesName(String headlinesName) {
		this.headlinesName = headlinesName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setToUserNick(String toUserNick) {
		this.toUserNick = toUserNick;
	}



}
