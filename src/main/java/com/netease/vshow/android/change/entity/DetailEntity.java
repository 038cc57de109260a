/*
 * A serializable record extending BaseEntity that holds a listed item's rank, name, price, start
 * and end times, cover and icon URLs, summary, quantity and label. Only label has a getter in this
 * class; the other nine fields can be set here but not read back through it.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class DetailEntity extends BaseEntity implements Serializable {
    /**
     * Fixed serial version, so stored instances stay readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = -9073139627730283844L;
    private int               rank;
    private String            name;
    private int               price;
    /**
     * startTime and endTime are stored as given, with no check that the end comes after the start.
     */
    private long              startTime;
    private long              endTime;
    private String            coverUrl;
    private String            iconUrl;
    private String            summary;
    private int               quantity;
    private String            label;

    public String getLabel() {
        return label;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
