/*
 * Bundles the four strings a share needs as a Serializable bean: a title, a description, an image
 * address and a link address. Nothing is validated or defaulted, so any field that was not set
 * stays null, and the code that consumes these params must handle that.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ShareParams implements Serializable {

    private static final long serialVersionUID = -3642330039269397482L;
    private String description;
    private String imageUrl;
    private String shareUrl;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
