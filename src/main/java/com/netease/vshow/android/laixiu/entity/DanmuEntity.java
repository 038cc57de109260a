/*
 * Serializable bullet-comment message holding its text plus the sender's name and image URL, with
 * plain accessors and no checks.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 弹幕实体
 */
public class DanmuEntity implements Serializable {
    private static final long serialVersionUID = -7670692441341470857L;
    /**
     * Shared constant of 10, held once for the class rather than per message.
     */
    public static final int PRICE = 10;

    public String getContent() {
        return content;
    }
    public String getUserImageUrl() {
        return userImageUrl;
    }
    public String getUserName() {
        return userName;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String content;
    private String userImageUrl;
    private String userName;
}
