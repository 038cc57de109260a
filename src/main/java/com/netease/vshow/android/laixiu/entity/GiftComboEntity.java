/*
 * Serializable record of one gift combo: who sent which gift, the display names and images, and
 * the current combo count. Two entities count as the same combo when equals(GiftComboEntity) finds
 * the same non-null userId and the same nonzero giftId.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

/**
 * 礼物连击实体
 */
public class GiftComboEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String userImageUrl;
    private String giftName;
    private String giftImageUrl;
    private int giftId;
    private int comboCount;

    /**
     * Overloads rather than overrides equals(Object), so it runs only when the argument's declared
     * type is GiftComboEntity. Names, images and comboCount are ignored, and a giftId of 0 on
     * either side gives false even for the same user.
     */
    public boolean equals(GiftComboEntity other) {
        return this.userId != null && this.giftId != 0 && other != null && other.getUserId() != null&&other.getGiftId() != 0
                && this.userId.equals(other.getUserId()) && this.giftId == other.getGiftId();
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
