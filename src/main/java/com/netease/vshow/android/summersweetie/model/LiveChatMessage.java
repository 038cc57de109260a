/*
 * Serializable pair of a styled chat line and its plain text, kept in two independent fields.
 */
package com.netease.vshow.android.summersweetie.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Holds a chat line twice: the styled text with emoticons and the plain text.
 */
public class LiveChatMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 已经装扮完成后的表情文字 */
	private SpannableStringBuilder spannedText;

	/** 没有装饰的内容 */
	private String text;

	/** 获取 Spanned 文字 */
	public SpannableStringBuilder getSpannedText() {
		return spannedText;
	}

	/** 设置 Spanned 文字 */
	public void setSpannedText(SpannableStringBuilder spannedText) {
		this.spannedText = spannedText;
	}

	/** 设置普通文字 */
	public void setText(String text) {
		// Setting one form never updates the other, so callers set both to keep them matching.
		this.text = text;
	}

	/** 获取普通文字 */
	public String getText() {
		return text;
	}

}
