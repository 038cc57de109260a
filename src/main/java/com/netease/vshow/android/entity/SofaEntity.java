/*
 * Holds one sofa seat record: its position and cost, and the occupant's user id, nickname and
 * avatar. It also has a flag marking the occupant as an SVip user. All members are plain
 * accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 沙发信息的实体类
 * 
 */
public class SofaEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int cost;

    private String avatar;

    private String userId;
    private int position;
    private String nick;
    /**
     * Defaults to false, so a record built without setting the flag reads as a non-SVip user.
     */
    private boolean isSVipUser = false; //是否是S贵族

    public String getAvatar() {
        return avatar;
    }

    public int getCost() {
        return cost;
    }

    public String getNick() {
        return nick;
    }

    public int getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }
    
    public boolean isSVipUser() {
        return isSVipUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSVipUser(boolean isSVipUser) {
        this.isSVipUser = isSVipUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
