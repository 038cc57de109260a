/*
 * Pairs an int resource id with a text label for one sharing choice, plus a shareType code. The
 * two-argument constructor fills only resId and text, so shareType stays 0 until setShareType is
 * called.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ShareItem implements Serializable {

    private static final long serialVersionUID = -5418177994683341062L;
    /**
     * 分享的方式
     */
    private int shareType;
    private int resId;
    private String text;

    public ShareItem() {
    }

    public ShareItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public int getShareType() {
        return shareType;
    }

    public String getText() {
        return text;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setText(String text) {
        this.text = text;
    }

}
