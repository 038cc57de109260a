/*
 * Describes a decorative room skin. It holds image addresses for its left, right, head, top-centre
 * and middle parts, an expiry time, a set name and a price. The giver is recorded twice, as a name
 * string with a colour string and as a User object, next to a flag for whether to show the giver.
 * All methods are plain accessors with no checks, so any part address left unset stays null.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class RoomSkin implements Serializable {

    private static final long serialVersionUID = -3862728799396384616L;

    /**
     * 左侧饰品
     */
    private String leftPartUrl;

    /**
     * 右侧饰品
     */
    private String rightPartUrl;

    /**
     * 头饰
     */
    private String headringPartUrl;

    /**
     * 居中上方
     */
    private String focusPartUrl;

    /**
     * 中间饰品
     */
    private String middlePartUrl;
    /**
     * 过期时间
     */
    private long expireTime;
    /**
     * 套装名称
     */
    private String elementValue;

    /**
     * Price is an int here, unlike the double price kept by SVipMallSkin.
     */
    private int price;

    /**
     * The giver's name is stored apart from fromUser. No method keeps the two in step, so a caller
     * that sets one must set the other itself.
     */
    private String giver;

    private String giverColor;

    /**
     * fromUser is serialized along with the skin; if the User object held here is not
     * Serializable, writing the skin throws NotSerializableException.
     */
    private User fromUser;

    /**
     * Defaults to false. It is read through isDisplayGiver and written through setDisplayGiver, so
     * bean tooling sees a property named displayGiver.
     */
    private boolean isDisplayGiver;

    public String getElementValue() {
        return elementValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFocusPartUrl() {
        return focusPartUrl;
    }

    public User getFromUser() {
        return fromUser;
    }

    public String getGiver() {
        return giver;
    }

    public String getGiverColor() {
        return giverColor;
    }

    public String getHeadringPartUrl() {
        return headringPartUrl;
    }

    public String getLeftPartUrl() {
        return leftPartUrl;
    }

    public String getMiddlePartUrl() {
        return middlePartUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getRightPartUrl() {
        return rightPartUrl;
    }

    public boolean isDisplayGiver() {
        return isDisplayGiver;
    }

    public void setDisplayGiver(boolean isDisplayGiver) {
        this.isDisplayGiver = isDisplayGiver;
    }

    public void setElementValue(String elementValue) {
        this.elementValue = elementValue;
    }

    /**
     * Stored as the raw long the caller passes, with no conversion.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFocusPartUrl(String focusPartUrl) {
        this.focusPartUrl = focusPartUrl;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public void setGiver(String giver) {
        this.giver = giver;
    }

    public void setGiverColor(String giverColor) {
        this.giverColor = giverColor;
    }

    public void setHeadringPartUrl(String headringPartUrl) {
        this.headringPartUrl = headringPartUrl;
    }

    public void setLeftPartUrl(String leftPartUrl) {
        this.leftPartUrl = leftPartUrl;
    }

    public void setMiddlePartUrl(String middlePartUrl) {
        this.middlePartUrl = middlePartUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRightPartUrl(String rightPartUrl) {
        this.rightPartUrl = rightPartUrl;
    }

}
