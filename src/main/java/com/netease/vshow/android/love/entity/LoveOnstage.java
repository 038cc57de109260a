/*
 * Wraps a map of on-stage users keyed by string, serialized as part of LoveRoundInfo.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;
import java.util.Map;

public class LoveOnstage implements Serializable {

	private static final long serialVersionUID = 201608011659L;

	/**
	 * Null until setLoveUsers; stored as passed, not copied.
	 */
	private Map<String, LoveUser> loveUsers;

	public LoveOnstage() {
		super();
	}

	public Map<String, LoveUser> getLoveUsers() {
		return loveUsers;
	}

	public void setLoveUsers(Map<String, LoveUser> loveUsers) {
		this.loveUsers = loveUsers;
	}
}
