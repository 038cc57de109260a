/*
 * Request object for entering a room: it carries the room and user ids, a timestamp, token, fp and
 * random strings, and optional captcha values, all as plain fields with getters and setters.
 * Unlike most sibling actions, its action name has no default.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveEnterAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 3183582976957939323L;
	/**
	 * Null until setAction is called, because nothing in this class supplies a value.
	 */
	private String action;
	/**
	 * An int, so an unset room id reads as 0 rather than null.
	 */
	private int roomId;
	private String userId;
	private String timestamp;
	private String token;
	/**
	 * Platform and region are preset, so callers call their setters only when they need other
	 * values.
	 */
	private String platform = "android";
	private String region = "zh_cn";
	private String fp;
	private String random;
	
	private String captchaToken;//图片验证机制，验证后传入
	
	/**
	 * Paired with captchaToken; both stay null unless a captcha step fills them in.
	 */
	private String captchaCode;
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
