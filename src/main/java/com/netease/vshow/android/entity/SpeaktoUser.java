/*
 * Identifies a user by id and nickname, with an SVip flag that defaults to false. The class is
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape.
 * Changing its members can then stop older serialized data from loading.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class SpeaktoUser implements Serializable{
    
    private String nick;
    
    private String userId;

    private boolean isSVipUser = false; // 是否是S贵族
    public String getNick() {
        return nick;
    }

    public String getUserId() {
        return userId;
    }
    
    public boolean isSVipUser() {
        return isSVipUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSVipUser(boolean isSVipUser) {
        this.isSVipUser = isSVipUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
