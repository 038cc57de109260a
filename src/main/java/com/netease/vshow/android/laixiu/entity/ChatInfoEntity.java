package com.netease.vshow.android.laixiu.entity;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 用户聊天时的实体
 */
public class ChatInfoEntity implements Serializable{
	private String userId;
	/**
	 * SpannableStringBuilder does not implement Serializable, so the message is transient and
	 * is not part of the serialized form.
	 */
	private transient SpannableStringBuilder message;
	
	/**
	 * Serialized form is tied to this value; change it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	public ChatInfoEntity() {
	}

	public SpannableStringBuilder getMessage() {
		return message;
	}

	public String getUserId() {
		return userId;
	}

	public void setMessage(SpannableStringBuilder msg) {
		message = msg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	

}
