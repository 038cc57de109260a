/*
 * Serializable record for one banner item: title, link, image, a data type and the room it points
 * to, plus mobile-live platform fields. Only getters and setters; the defaults below are what a
 * banner reports when a value was never set.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class Banner implements Serializable {
	private static final long serialVersionUID = -4710681879883314948L;
	private int dataType = 0;
	/**
	 * Stays -1 until setRoomId is called, so a banner with no room differs from one set to room 0.
	 */
	private int roomId = -1;
	private String title;
	private String link;
	private String img;
	//手机直播字段
	private int plat = com.netease.vshow.android.entity.Anchor.PLAT_NORMAL;
	/**
	 * Separate from plat; both start at 0 and each is set on its own.
	 */
	private int roomPlatform = 0;
	
	public int getDataType() {
		return dataType;
	}
	public String getImg() {
		return img;
	}
	public String getLink() {
		return link;
	}
	/**
	 * Returns Anchor.PLAT_NORMAL (0) unless setPlat was called.
	 */
	public int getPlat() {
		return plat;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getRoomPlatform() {
		return roomPlatform;
	}
	public String getTitle() {
		return title;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setPlat(int plat) {
		this.plat = plat;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setRoomPlatform(int roomPlatform) {
		this.roomPlatform = roomPlatform;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
