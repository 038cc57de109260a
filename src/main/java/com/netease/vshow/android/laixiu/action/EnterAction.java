/*
 * Room-entry message whose fields, once the setters fill them, go out as JSON through
 * BaseAction.toString. Region and platform start with fixed defaults and the rest start empty. A
 * caller must therefore set action, roomId, userId, token and the other values before sending, and
 * may add the captcha pair when entry needs verification.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

public class EnterAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3183582976957939323L;

	/**
	 * Has no default: if setAction is never called, the JSON has no action key at all.
	 */
	private String action;

	private String region = "zh_cn";

	// 平台
	private String platform = "android";

	private String fp;

	/**
	 * This is a primitive, so it is sent as 0 when never set rather than being omitted.
	 */
	private int roomId;

	private String userId;

	private String token;

	private String random;

	private String timestamp;

	// 进入房间攻防 需要传入的key
	private String captchaToken;

	// 进入房间攻防 用户输入的验证码
	private String captchaCode;

	/**
	 * Leaves every field at its declared default; captchaToken and captchaCode stay null and so
	 * are absent from the JSON unless set.
	 */
	public EnterAction() {

	}

	public String getAction() {
		return action;
	}

	public String getCaptchaCode() {
		return captchaCode;
	}

	public String getCaptchaToken() {
		return captchaToken;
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

	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}

	public void setCaptchaToken(String captchaToken) {
		this.captchaToken = captchaToken;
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
