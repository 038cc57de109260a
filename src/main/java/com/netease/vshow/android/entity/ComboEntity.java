/*
 * Serializable holder for one gift combo: the sending user, the gift, a quantity, a running combo
 * count and an optional bitmap. Each field is read and written only through plain accessors, with
 * no checks, and setters store the passed references as they are.
 */
package com.netease.vshow.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ComboEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private User fromUser;
    private Gift gift;
    private int quantity;
    private int comboCount;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getComboCount() {
        return comboCount;
    }

    public User getFromUser() {
        return fromUser;
    }

    public Gift getGift() {
        return gift;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
