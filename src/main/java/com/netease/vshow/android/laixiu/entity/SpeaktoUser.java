/*
 * Identifies the user a chat message is addressed to, by id and nick, with a flag for that user's
 * SVip status that stays false until setSVipUser is called.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class SpeaktoUser implements Serializable {

    private String nick;
    private String userId;
	private boolean isSVipUser = false;
    
    public String getNick() {
        return nick;
    }
    public String getUserId() {
        return userId;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
	public boolean isSVipUser() {
		return isSVipUser;
	}
	public void setSVipUser(boolean isSVipUser) {
		this.isSVipUser = isSVipUser;
	}
    
}
