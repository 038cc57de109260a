/*
 * Reconnect message with the same identity fields as EnterAction, minus fp and the captcha pair.
 * The caller fills them in, and BaseAction.toString sends them as JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 重连 action
 * 
 */
public class ReconnectAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 9054503467782416925L;

	/**
	 * Has no default, so setAction must be called or the JSON carries no action key.
	 */
	private String action;

	private String platform = "android";

	private String region = "zh_cn";

	private String userId; // 用户登陆后的userId

	/**
	 * A primitive int, so an unset room goes out as 0.
	 */
	private int roomId;

	private String token;

	/**
	 * Kept as a String; its format is whatever the caller supplies.
	 */
	private String timestamp; // 客户端当前时间戳

	private String random;

	public ReconnectAction() {

	}

	public String getAction() {
		return action;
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
