/*
 * Carries one recommended live room for display: its id, cover, streamer nick, room name, audience
 * count and a plat code, each set and read through plain accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class LiveRecommendAnchor implements Serializable {
	private static final long serialVersionUID = -8360925968040038916L;
	private String roomId;
	private String cover;
	private String nick;
	private String roomName;
	private long crowd;
	/**
	 * Explicitly 0, which matches an int's default. roomId here is a String, whereas Rank stores
	 * its roomId as an int.
	 */
	private int plat = 0;

	public String getCover() {
		return cover;
	}

	public long getCrowd() {
		return crowd;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return plat;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCrowd(long crowd) {
		this.crowd = crowd;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

}
