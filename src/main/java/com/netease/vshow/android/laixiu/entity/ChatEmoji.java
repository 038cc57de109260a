/*
 * Serializable holder for one chat emoji: an int id, a character string and a face name, each
 * stored and read through plain accessors with no checks.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 聊天时的表情
 */
public class ChatEmoji implements Serializable {

	public String getCharacter() {
		return character;
	}

	public String getFaceName() {
		return faceName;
	}

	public int getId() {
		return id;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public void setId(int id) {
		this.id = id;
	}

	private static final long serialVersionUID = 3072375140464118713L;
	private String character;
	/**
	 * 表情名称
	 */
	private String faceName;
	private int id;
	
	
}
