/*
 * Holds one membership coupon offer. It records how many exist in total and how many remain, when
 * the offer begins (as text) and how long it lasts, and the membership level it applies to with a
 * display label. It also holds a month count, discounted monthly and yearly prices, and a type
 * code. Only type has a non-zero default.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 会员优惠券
 */
public class ShopFavour implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * allCount and leftCount are independent ints, and leftCount is stored as given without being
     * checked against allCount.
     */
    private int allCount;
    /**
     * beginTime is kept as an unparsed string while duration is a long, so working out an end time
     * means parsing beginTime first.
     */
    private String beginTime;
    private long duration;
    private int leftCount;
    private int level;
    private String levelText;
    private int month;
    private int newPriceMonth;
    private int newPriceYear;
    /**
     * Starts at -1, so an offer whose type was never set reads as -1 rather than 0.
     */
    private int type = -1;

    public int getAllCount() {
        return allCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelText() {
        return levelText;
    }

    public int getMonth() {
        return month;
    }

    public int getNewPriceMonth() {
        return newPriceMonth;
    }

    public int getNewPriceYear() {
        return newPriceYear;
    }

    public int getType() {
        return type;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNewPriceMonth(int newPriceMonth) {
        this.newPriceMonth = newPriceMonth;
    }

    public void setNewPriceYear(int newPriceYear) {
        this.newPriceYear = newPriceYear;
    }

    public void setType(int type) {
        this.type = type;
    }
}
