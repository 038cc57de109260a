/*
 * Describes one gift: display data, price, group, effect and the terminals it may appear on.
 * setGiftGroup also derives isAdvanceGift, and canShowInAndroidTerminal tests one bit of
 * terminalStatus against the per-terminal flag values. createLinkGift returns a new inner
 * LinkGift, which holds only an id and a count.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 礼物实体相关
 */
public class Gift implements Serializable {
    public static final int TYPE_LIVE_SHOW = 1;         //秀场礼物
    public static final String GIFT_GROUP_ADVANCED = "advanced";   //高级礼物
    public static final String GIFT_GROUP_NORMAL = "normal";

    private String imageUrl;            //礼物图标
    private String image;
    private int freeFlowerType;     //免费鲜花类型
    private int freeFlowerNum;      //免费鲜花的数目
    private int type;           //礼物类型
    private int giftId;             //礼物 id
    private String name;            //礼物名
    private String tipsUrl;     //礼物规则tips
    private int price;          //礼物价格
    private int status;             //礼物状态
    private String needFeature;
    private int star;
    private String giftGroup;
    private int cornerMark;
    private int effect;  //礼物特效
    private int roomShowType;
    
    //礼物支持的登录终端
    private int GiftTerminalStatus_Android = 1;
    /**
     * The terminal flags are powers of two, one bit each, so terminalStatus can combine them; for
     * example, 5 (1|4) means Android and PC.
     */
    private int GiftTerminalStatus_iOS = 2;
    private int GiftTerminalStatus_PC = 4;
    private int GiftTerminalStatus_Web = 8;

    /**
     * Changed only by setGiftGroup, so it stays false until that method is called.
     */
    private boolean isAdvanceGift = false;
    /**
     * -1 has every bit set, so the Android check returns true until setTerminalStatus is called.
     */
    private int terminalStatus = -1;
    
    /**
     * ANDs terminalStatus with the Android bit: 7 & 1 gives 1, so true; 6 (iOS|PC) & 1 gives 0, so
     * false; any negative odd value, such as -1, gives true.
     */
    public boolean canShowInAndroidTerminal(){
    	return (getTerminalStatus() & GiftTerminalStatus_Android) > 0;
    }
    
    /**
     * Returns an empty LinkGift with id and num at 0. Nothing is copied from this gift, and the
     * result keeps a reference to this Gift because LinkGift is an inner class.
     */
    public LinkGift createLinkGift() {
    	return new LinkGift();
    }

    public int getCornerMark() {
        return cornerMark;
    }
    
    public int getEffect() {
        return effect;
    }
    public int getFreeFlowerNum() {
        return freeFlowerNum;
    }
    public int getFreeFlowerType() {
        return freeFlowerType;
    }
    public String getGiftGroup() {
        return giftGroup;
    }
    public int getGiftId() {
        return giftId;
    }
    public String getImage() {
        return image;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getName() {
        return name;
    }
    public String getNeedFeature() {
        return needFeature;
    }
    public int getPrice() {
        return price;
    }
    public int getRoomShowType() {
        return roomShowType;
    }
    public int getStar() {
        return star;
    }
    public int getStatus() {
        return status;
    }
    public int getTerminalStatus() {
        return terminalStatus;
    }
    public String getTipsUrl() {
        return tipsUrl;
    }
    public int getType() {
        return type;
    }

    public boolean isAdvanceGift() {
        return isAdvanceGift;
    }
    
    public void setCornerMark(int cornerMark) {
        this.cornerMark = cornerMark;
    }
    public void setEffect(int effect) {
        this.effect = effect;
    }
    
	public void setFreeFlowerNum(int freeFlowerNum) {
        this.freeFlowerNum = freeFlowerNum;
    }
    
    public void setFreeFlowerType(int freeFlowerType) {
        this.freeFlowerType = freeFlowerType;
    }
    
    /**
     * Recomputes isAdvanceGift on each call: "advanced" gives true, and any other value, including
     * null, gives false, since equals is called on the constant.
     */
    public void setGiftGroup(String giftGroup) {
        isAdvanceGift = GIFT_GROUP_ADVANCED.equals(giftGroup);
        this.giftGroup = giftGroup;
    }
    
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
    
    public void setImage(String image) {
        this.image = image;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setNeedFeature(String needFeature) {
        this.needFeature = needFeature;
    }
    
    public void setPrice(int price) {
        this.price = price;
    }
    
    public void setRoomShowType(int roomShowType) {
        this.roomShowType = roomShowType;
    }
    
    public void setStar(int star) {
        this.star = star;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setTerminalStatus(int terminalStatus) {
        this.terminalStatus = terminalStatus;
    }
    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    private static final long serialVersionUID = -8523436689625721640L;

    /**
     * A non-static inner class, so each instance keeps its enclosing Gift, and serializing it also
     * serializes that Gift.
     */
    public class LinkGift implements Serializable{
    	private static final long serialVersionUID = 8401858772415754668L;
    	public int id;
        public int num;
        
        public LinkGift(){}
    }
    
}
