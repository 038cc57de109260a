/*
 * One row of a gift-giving ranking: the giver's nickname, avatar, user id, room and anchor level,
 * together with the gift's name and image, the quantity and the position. Fields pass through
 * plain accessors without checks, so ordering rows by rank is left to whoever fills and sorts
 * them.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/*
 * 送礼排名
 */

public class GiftRank implements Serializable {

	/**
	 * Fixed stream identifier, so serialized rows stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -9161186626570075791L;

	private int anchorLevel;//主播等级
	/** 头像*/
	private String avatar;
	/** 礼物图片*/
	private String giftImage;
	/** 礼物名*/
	private String giftName;
	/** 昵称*/
	private String nick;
	/** 数量*/
	private int quantity;
	/** 排名*/
	private int rank;
	/** 播间号*/
	private int roomId;
	/** ZID*/
	private long userId;

	public int getAnchorLevel() {
		return anchorLevel;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getGiftImage() {
		return giftImage;
	}
	public String getGiftName() {
		return giftName;
	}
	public String getNick() {
		return nick;
	}
	public int getQuantity() {
		return quantity;
	}
	/**
	 * Returns the stored position unchanged; an int field defaults to 0, so a row whose rank was
	 * never set reports 0.
	 */
	public int getRank() {
		return rank;
	}
	public int getRoomId() {
		return roomId;
	}
	public long getUserId() {
		return userId;
	}
	
	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setGiftImage(String giftImage) {
		this.giftImage = giftImage;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
