package com.netease.vshow.android.entity;

import android.content.Context;

import java.io.Serializable;

public class SignGift implements Serializable {

    private static final long serialVersionUID = -354991023693217000L;
    /**
     * 礼物名称
     */
    private String name;
    /**
     * 礼物图片
     */
    private String image;
    /**
     * 礼物描述
     */
    private String description;
    /**
     * 礼物数量
     */
    private int count;
    private String thumb;
    private String show;

    public SignGift() {
    }

    /**
     * Fills four fields and leaves thumb and show null.
     */
    public SignGift(String name, String image, String description, int count) {
        this.name = name;
        this.image = image;
        this.description = description;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * 如果image字段内容以http://开头，表示为url，
     * 否则表示资源文件名，需要上下文来获得资源文件id。
     */
    public String getImage(Context context) {
        return image.startsWith("http://") ? image : "drawable://"
                + context.getResources().getIdentifier(image, "drawable", context.getPackageName());
    }

    public String getName() {
        return name;
    }

    public String getShow() {
        return show;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Applies the same mapping as getImage(Context) to thumb. No constructor sets thumb, so
     * setThumb must be called before this, or it throws NullPointerException.
     */
    public String getThumb(Context context) {
        return thumb.startsWith("http://") ? thumb : "drawable://"
                + context.getResources().getIdentifier(thumb, "drawable", context.getPackageName());
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
