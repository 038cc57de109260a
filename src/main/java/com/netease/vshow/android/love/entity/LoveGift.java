/*
 * Plain serializable bean for one gift entry, filled through setters; every field starts at its
 * Java default (0, 0.0 or null) except isSelected, which is set to false explicitly.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

/**
 * One gift of the love room gift list (socket "giftList"): paid types 1 and 2, free type 0,
 * package type 3; amount and progress count free gifts, isSelected marks the panel choice.
 */
public class LoveGift implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized gifts readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 201608261530L;

    private int giftId;
    private int type;
    private int level;
    private int imageId;
    /**
     * Price is a double, so values such as 0.1 are stored in binary floating point and sums of
     * several prices may not come out exact.
     */
    private double price;
    private String giftName;
    private String desc;
    private String intro;
    private String imageUrl;
    private int amount;
    private int progress;
    /**
     * Panel selection state; it is part of the serialized form, so a deserialized gift keeps the
     * selection it had when written, and its accessors are isSelected and setIsSelected.
     */
    private boolean isSelected = false;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
