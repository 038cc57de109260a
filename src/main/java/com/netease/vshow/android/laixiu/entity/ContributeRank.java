/*
 * Serializable row of a contribution ranking for one user: id, nick, avatar, wealth level, a type
 * code and the contribution value. Each setter stores its argument unchanged and each getter
 * returns it, with no ordering or validation in the class itself.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 贡献排行榜实体
 */
public class ContributeRank implements Serializable {
    private static final long serialVersionUID = 3724118911520507325L;
    
    public String getAvatar() {
        return avatar;
    }
    public int getContributionValue() {
        return contributionValue;
    }
    public String getNick() {
        return nick;
    }
    public int getType() {
        return type;
    }
    public String getUserId() {
        return userId;
    }
    public int getWealthLevel() {
        return wealthLevel;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setContributionValue(int contributionValue) {
        this.contributionValue = contributionValue;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
    private String avatar;
    /**
     * An int, so values are limited to Integer.MAX_VALUE.
     */
    private int contributionValue;
    private String nick;
    private int type;
    private String userId;
    private int wealthLevel;
}
