/*
 * A serializable banner entry holding a title, two image URLs, a link, a room id and a dataType
 * code set to DATA_TYPE_ROOM or DATA_TYPE_H5.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class HomeBannerItem implements Serializable {

	private static final long serialVersionUID = -3412210273252683946L;
	
	public static int DATA_TYPE_ROOM = 1;
	public static int DATA_TYPE_H5 = 0;

	/**
	 * A new banner reads 0 here, which is the value of DATA_TYPE_H5, until setDataType is called.
	 */
	private int dataType;
	private String img;
	private String img1;
	private String link;
	private int roomId;
	private String title;
	
	public int getDataType() {
		return dataType;
	}

	public String getImg() {
		return img;
	}

	public String getImg1() {
		return img1;
	}

	public String getLink() {
		return link;
	}

	public int getRoomId() {
		return roomId;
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

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
