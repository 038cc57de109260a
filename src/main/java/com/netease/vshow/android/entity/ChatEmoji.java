/*
 * Serializable record for one built-in emoji: a numeric id, the character string that stands for
 * it in text, and its face name. Only plain getters and setters, with no checks on any value.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 默认表情
 */
public class ChatEmoji implements Serializable {

    private static final long serialVersionUID = 3072375140464118713L;
    private int id;//表情的id值
    private String character;// 表情对应的字符串特征
    private String faceName;// 表情的名字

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

}
