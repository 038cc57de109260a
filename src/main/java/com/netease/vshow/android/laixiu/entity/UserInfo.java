/*
 * Holds a user's display identity: id, number, nick, avatar, role type, anchor flag and levels.
 * Every field is protected and accessed through plain getters and setters. equals compares only
 * userId, and it accepts either another UserInfo or a bare id string.
 */
package com.netease.vshow.android.laixiu.entity;

public class UserInfo{
    
    /**
     * Role codes for type: 0 is a normal user, 1 a presenter and 2 an owner. The type field starts
     * at 0, TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    
    public static final int TYPE_PRESENTER = 1;
    
    public static final int TYPE_OWNER = 2;
    
    protected String avatar;//用户头像
    
    protected String nick;//用户昵称
    
    protected int type;//用户类型:普通用户，主持，老板
    
    protected String userId;//用户ID
    
    protected long userNum;

    protected boolean anchor ;//是否主播

    /**
     * Stays -1 until setAnchorLevel is called, as distinct from the 0 an int field would otherwise
     * start at.
     */
    protected int anchorLevel = -1;//主播等级
    
    protected int wealthLevel; //用户财富等级

    /**
     * A String argument is trimmed and then compared with this userId, so " 42 " matches an id of
     * "42". A UserInfo argument is matched by its userId, and a null userId on that argument
     * throws NullPointerException. Anything else, including null, returns false.
     */
    @Override
    public boolean equals(Object o) { 
    	 if (o == null) return false; 
    	 if(o instanceof String){ 
    	  String userid = o.toString().trim();
    	  if(userid.equals(userId)){ 
    	   return true; 
    	  } 
    	 } else if(o instanceof UserInfo){ 
    	  if(((UserInfo)o).userId.equals(userId)){ 
    	   return true;
    	  }
    	 } 
    	 return false; 
    } 
    
    
    public int getAnchorLevel() {
        return anchorLevel;
    }
    
    public String getAvatar() {
        return avatar;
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
    public long getUserNum() {
        return userNum;
    }
    
    public int getWealthLevel() {
        return wealthLevel;
    }
    
    public boolean isAnchor() {
        return anchor;
    }
    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }
    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
    public void setUserNum(long userNum) {
        this.userNum = userNum;
    }
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
