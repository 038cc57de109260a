/*
 * Holds the same room, user and token fields as EnterAction, without the two captcha fields.
 * platform and region are preset, and action is null until set. Gson in BaseAction.toString writes
 * only non-null Strings, so the caller must set action and the identity fields first or they are
 * dropped.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class ReconnectAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 9054503467782416925L;

	/**
	 * Has no default. Left null, it means the JSON carries no action key.
	 */
	private String action;

	/**
	 * An int, so an unset roomId is sent as 0 rather than left out.
	 */
	private int roomId;

	private String fp;

	private String token;

	private String userId;

	private String timestamp;

	private String random;

	private String platform = "android";

	private String region = "zh_cn";

	public String getAction() {
		return action;
	}

	public String getFp() {
		return fp;
	}

	public String getPlatform() {
		return platform;
	}

	public String getRandom() {
		return random;
	}

	public String getRegion() {
		return region;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
