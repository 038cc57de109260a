/*
 * Plain bean filled through setters. roomId and roomName can be set but have no getters here.
 * isSVipUser has a getter but no setter in this class, so a plainly constructed object reports
 * false.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One entry of the punch-card (card) ranking: the anchor, its room and the number of cards punched.
 */
public class CardRank implements Serializable {
	/**
	 * Fixed, so the serialized form stays readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;
	private long userId;
	private String nick;
	private String avatar;
	private int amount;
	private int roomId;
	private String roomName;
	private boolean isSVipUser;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public boolean isSVipUser() {
		return isSVipUser;
	}
}
