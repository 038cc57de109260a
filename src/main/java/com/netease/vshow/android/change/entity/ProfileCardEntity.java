/*
 * A card item whose kind is fixed at construction. caption, subtitle, url, path, thumbnail and
 * duration are filled in afterwards, and each is read back unchanged.
 */
package com.netease.vshow.android.change.entity;

public class ProfileCardEntity {
    private String subtitle;
    private String caption;
    private int    kind;
    private String url;
    private String path;
    private String thumbnail;
    /**
     * duration defaults to 0 until setDuration is called, and no check is applied to it.
     */
    private long   duration;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be created with a kind. kind has no setter, so it cannot change afterwards.
     */
    public ProfileCardEntity(int kind) {
        this.kind = kind;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getKind() {
        return kind;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public long getDuration() {
        return duration;
    }

    public String getCaption() {
        return caption;
    }

}
