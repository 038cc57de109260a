/*
 * A serializable item extending BaseEntity with author, summary, title, view count and rating.
 * Each field has a matching getter and setter and no checks.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class ItemEntity extends BaseEntity implements Serializable {
    /**
     * Fixed serial version, so stored instances stay readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 20160922L;
    private String            author;
    private String            summary;
    private String            title;
    /**
     * viewCount and rating default to 0 and accept any int, including negatives, exactly as given.
     */
    private int               viewCount;
    private int               rating;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public int getViewCount() {
        return viewCount;
    }

}
