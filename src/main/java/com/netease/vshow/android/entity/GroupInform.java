/*
 * Plain serializable record of one group notice. Every string field starts as an empty string, so
 * getters return "" rather than null unless a setter is given null. type and status are strings,
 * so compare them as text, for example "17" or "0", not as numbers. informCount starts at 0.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 群通知：入群申请（type 17）、被踢（16）、退群（18）等，status 为申请的处理状态（0 待处理，1 通过，2 拒绝）
 */
public class GroupInform implements Serializable {

	/**
	 * Fixed, so stored or passed copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String userId = "";
	private String userName = "";
	private String userAvatar = "";
	private String type = "";
	private String groupName = "";
	private String groupAvatar = "";
	private String linkId = "";
	private String extra = "";
	private String status = "";
	private int informCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// Stored as given, with no check against the known notice types.
		this.type = type;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupAvatar() {
		return groupAvatar;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * No check is made against the pending, passed or refused values; any string is stored.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public int getInformCount() {
		return informCount;
	}

	/**
	 * Any int, including zero or a negative, is stored unchanged.
	 */
	public void setInformCount(int informCount) {
		this.informCount = informCount;
	}
}
