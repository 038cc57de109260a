/*
 * Serializable base type holding an int code and three strings behind plain accessors; GiftItem,
 * LiveRoom, LocalUserInfo and ShowInfo extend it, so each of them carries these four fields.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

	/**
	 * Java serialization checks this UID against stored data, so changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = -5703299302838431396L;
	private int code;
	private String message;
	private String extra;
	private String token;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getToken() {
		return token;
	}

	public String getExtra() {
		return extra;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
