/*
 * Serializable holder of four strings (badge, nickname, id, avatar), a long timestamp and an int
 * level; no setter validates its argument.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class MemberItem implements Serializable {
	/**
	 * Serial UIDs are checked per class, so sharing this value with AudioSample and GiftItem is
	 * harmless.
	 */
	private static final long serialVersionUID = 201609081404L;

	private String badge;
	private String nickname;
	private String id;
	private long timestamp;
	private String avatar;
	private int level;

	public String getBadge() {
		return badge;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
