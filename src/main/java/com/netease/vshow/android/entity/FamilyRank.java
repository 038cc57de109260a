/*
 * Serializable row of a family ranking: a type code, the user's id, nick and avatar, a long
 * contribution value and cCurrency amount, wealth and anchor levels, and an int vip value. Each
 * field has one getter and one setter that store the value as given.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class FamilyRank implements Serializable {

    private static final long serialVersionUID = -1029274822121964251L;

    private int type;
    private String userId;
    private String nick;
    private String avatar;
    /**
     * Both amounts are long, unlike the int contribution value in ContributeRank, so copying from
     * here into that class would narrow values above the int range.
     */
    private long contributionValue;
    private long cCurrency;
    private int wealthLevel;
    private int anchorLevel;
    /**
     * vip is an int here, whereas ContributeRank keeps only a boolean SVIP flag.
     */
    private int vip;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getContributionValue() {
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

    public int getVip() {
        return vip;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * The accessor names keep the field's lowercase c prefix: getcCurrency and setcCurrency.
     */
    public long getcCurrency() {
        return cCurrency;
    }

    public void setAnchorLevel(int anchorlevel) {
        this.anchorLevel = anchorlevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContributionValue(long contributionValue) {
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

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWealthLevel(int wealthlevel) {
        this.wealthLevel = wealthlevel;
    }

    public void setcCurrency(long cCurrency) {
        this.cCurrency = cCurrency;
    }
}
