/*
 * Holds one room's state: counts, main and sub room numbers, weight, owner ID, name, short code,
 * room ID, status, mode, live flag and round number. The constructor sets most numeric and boolean
 * fields to zero or false, and getShareUrl builds a share link from the two room numbers.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

/**
 * 
 * 直播间的业务类
 *
 */
public class LoveRoom implements Serializable {

	/**
	 * Version ID 1; changing it breaks reading previously serialized rooms.
	 */
	private static final long serialVersionUID = 1L;

	private boolean reception;

	/**
	 * 房间总人数
	 */
	private int roomCount;

	/**
	 * 主房间号
	 */
	private int mainRoomNo;

	/**
	 * 子房间号
	 */
	private int subRoomNo;

	/**
	 * 权重
	 */
	private int weight;

	/**
	 * 主播
	 */
	private String ownId;

	/**
	 * room name
	 */
	private String roomName;

	/**
	 * Short code stored as given; getShareUrl does not use it.
	 */
	private int shortCode;

	/**
	 * 房间ID
	 */
	private int roomId;

	/**
	 * roomStatus 0：直播（正常状态）； 1：停播。 2：封停。 3：黑屏。
	 */
	private int roomStatus;
	
	/**
	 * mode 模式：1:官方，0第三方
	 */
	private int mode;
	
	private boolean isLiving;
	
	private int roundId;
	
	/**
	 * Each value assigned here equals the Java default for its field. A new room therefore has
	 * status 0 (live), mode 0 (third party) and isLiving false, and subRoomNo, roundId, ownId and
	 * roomName stay 0 or null.
	 */
	public LoveRoom() {
		reception = false;
		roomCount = 0;
		mainRoomNo = 0;
		weight = 0;
		shortCode = 0;
		roomId = 0;
		roomStatus = 0;
		isLiving = false;
		mode = 0;
	}

	public int getMainRoomNo() {
		return mainRoomNo;
	}

	public int getMode() {
		return mode;
	}

	public String getOwnId() {
		return ownId;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getRoomStatus() {
		return roomStatus;
	}
	
	public int getRoundId() {
		return roundId;
	}
	
	/**
	 * Joins the fixed prefix with mainRoomNo and subRoomNo, separated by a slash. For example,
	 * main 1234 and sub 5 give the prefix followed by 1234/5, and a new room gives 0/0.
	 */
	public String getShareUrl() {
		return "http://share.example/" + mainRoomNo + "/" + subRoomNo;
	}

	public int getShortCode() {
		return shortCode;
	}

	public int getSubRoomNo() {
		return subRoomNo;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isLiving() {
		return isLiving;
	}

	public boolean isReception() {
		return reception;
	}

	public void setIsLiving(boolean isLiving) {
		this.isLiving = isLiving;
	}

	public void setMainRoomNo(int mainRoomNo) {
		this.mainRoomNo = mainRoomNo;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOwnId(String ownId) {
		this.ownId = ownId;
	}

	public void setReception(boolean reception) {
		this.reception = reception;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}

	public void setShortCode(int shortCode) {
		this.shortCode = shortCode;
	}

	public void setSubRoomNo(int subRoomNo) {
		this.subRoomNo = subRoomNo;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
	
}
