/*
 * Carries one styled message line: an integer kind plus up to three SpannableString parts (sender
 * nick, body and an @-mentioned nick). Each part is set and read directly, with no checks.
 */
package com.netease.vshow.android.laixiu.entity;

import android.text.SpannableString;

import java.io.Serializable;

public class SpecialInfoEntity implements Serializable {
	private static final long serialVersionUID = -3799532464311605025L;

	/**
	 * Message kinds are numbered 0 to 7, but setType accepts any int, so a value outside this
	 * range is stored unchanged.
	 */
	public static final int SPECIAL_TYPE_CHAT = 0;

    public static final int SPECIAL_TYPE_CHAT_WITHAT = 1;

    public static final int SPECIAL_TYPE_ENTRANCE = 2;

    public static final int SPECIAL_TYPE_SEND_GIFT = 3;

    public static final int SPECIAL_TYPE_LIGHTEN_ROOM = 4;

    public static final int SPECIAL_TYPE_SEND_FREE_GIFT = 5;
    
    public static final int SPECIAL_TYPE_BUG_KINGHT = 6;
    
    public static final int SPECIAL_TYPE_ENTRANCE_GREAT_L3 = 7;

    private int type;

    /**
     * SpannableString keeps spans such as colours or clickable regions attached to the text, so
     * callers get styled text rather than plain strings. Any part that is never set stays null.
     */
    private SpannableString nickName;

    private SpannableString content;

    private SpannableString atNickName;

    public SpannableString getAtNickName() {
        return atNickName;
    }

    public SpannableString getContent() {
        return content;
    }

    public SpannableString getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public void setAtNickName(SpannableString atNickName) {
        this.atNickName = atNickName;
    }

    public void setContent(SpannableString content) {
        this.content = content;
    }

    public void setNickName(SpannableString nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

}
