/*
 * Carries one bullet-comment message: its text, the sender's nick, a combo count and a rich-text
 * form of the text for display.
 */
package com.netease.vshow.android.love.entity;

import android.text.SpannableString;

import java.io.Serializable;

public class LoveDanmuEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/* 弹幕的内容 */
	private String message;

	/* 弹幕的来源 */
	private String fromUserNick;

	/* 连击数 */
	private int danmuCount;

	/* 弹幕内容的富文本形式 */
	private transient SpannableString mSpannableMessage;

	public LoveDanmuEntity() {
		super();
	}

	public int getDanmuCount() {
		return danmuCount;
	}

	public String getFromUserNick() {
		return fromUserNick;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns null after deserialization, or until setSpannableMessage is called, because the
	 * field is transient and is not written with the other fields.
	 */
	public SpannableString getSpannableMessage() {
		return mSpannableMessage;
	}

	public void setDanmuCount(int danmuCount) {
		this.danmuCount = danmuCount;
	}

	public void setFromUserNick(String fromUserNick) {
		this.fromUserNick = fromUserNick;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSpannableMessage(SpannableString spannableMessage) {
		this.mSpannableMessage = spannableMessage;
	}

}
