/*
 * Serializable row of a contribution ranking: a type code, the user's id, nick and avatar, an int
 * contribution value, an SVIP flag, and wealth and anchor levels. Each field has a plain getter
 * and setter that store the value unchanged, with no range checks.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ContributeRank implements Serializable {

    private static final long serialVersionUID = 3724118911520507325L;

    private int type;
    private String userId;
    private String nick;
    private String avatar;
    /**
     * This is an int here, whereas FamilyRank keeps its contribution value as a long.
     */
    private int contributionValue;

    /**
     * Starts false and is reached through isSVipUser and setSVipUser.
     */
    private boolean isSVipUser = false;
    private int wealthLevel;
    private int anchorLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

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

    public boolean isSVipUser() {
        return isSVipUser;
    }

    public void setAnchorLevel(int anchorlevel) {
        this.anchorLevel = anchorlevel;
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

    public void setSVipUser(boolean isSVipUser) {
        this.isSVipUser = isSVipUser;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWealthLevel(int wealthlevel) {
        this.wealthLevel = wealthlevel;
    }
}
