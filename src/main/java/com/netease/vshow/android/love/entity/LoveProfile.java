/*
 * Extends LoveUser with whether the user is followed and liked.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveProfile extends LoveUser implements Serializable {

	private static final long serialVersionUID = 201608151732L;

	/**
	 * Both flags default to false and are serialized with the inherited user fields.
	 */
	private boolean hasFollowed;

	private boolean hasLiked;

	public LoveProfile() {
		super();
	}

	public boolean isHasFollowed() {
		return hasFollowed;
	}

	public boolean isHasLiked() {
		return hasLiked;
	}

	public void setHasFollowed(boolean hasFollowed) {
		this.hasFollowed = hasFollowed;
	}

	public void setHasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}
}
