/*
 * A serializable record for one entry of a ranking list. Each field holds the user's place,
 * identity and display data, or their spending and wealth figures. Every field is read and written
 * through plain getters and setters, with no checks and no derived values.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class Rank implements Serializable {

    private static final long serialVersionUID = 552146788567907322L;
    /**
     * Kept as a double while wealthScore is a long, so spending may carry fractions but the score
     * holds only whole numbers.
     */
    private double allCost;
    private String avatar;
    private String nick;
    private int rank;
    private int sex;
    private String userId;
    /**
     * Starts at -1 rather than 0, so a Rank whose verified status was never set can be told apart
     * from one explicitly set to 0 or any other value.
     */
    private int verified = -1;
    private int wealthLevel;
    private long wealthScore;
    
    
    
    public double getAllCost() {
        return allCost;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getNick() {
        return nick;
    }
    public int getRank() {
        return rank;
    }
    public int getSex() {
        return sex;
    }
    public String getUserId() {
        return userId;
    }
    public int getVerified() {
        return verified;
    }
    public int getWealthLevel() {
        return wealthLevel;
    }
    public long getWealthScore() {
        return wealthScore;
    }
    public void setAllCost(double allCost) {
        this.allCost = allCost;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setVerified(int verified) {
        this.verified = verified;
    }
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
    public void setWealthScore(long wealthScore) {
        this.wealthScore = wealthScore;
    }
    
    
}
