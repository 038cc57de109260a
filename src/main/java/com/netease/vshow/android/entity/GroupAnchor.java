/*
 * Small serializable record of the anchor details attached to a group member: level, live id,
 * nickname, platform code and room number, each read and written directly.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class GroupAnchor implements Serializable {

	private static final long serialVersionUID = 1L;

	private int anchorLevel;
	private long liveId;
	private String nick;
	/**
	 * Explicitly 0, the same as the int default, so getPlat returns 0 until setPlat is called.
	 */
	private int plat = 0;
	private int roomId;
	
	public int getAnchorLevel() {
		return anchorLevel;
	}
	public long getLiveId() {
		return liveId;
	}
	public String getNick() {
		return nick;
	}
	public int getPlat() {
		return plat;
	}
	public int getRoomId() {
		return roomId;
	}
	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}
	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPlat(int plat) {
		this.plat = plat;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	
}
