/*
 * Serializable record of one room's state: strings for name, title, cover, poster, tag, url and
 * owner, ints for sizes, counts, level, type and quality, longs for viewers and the start and end
 * times, and four boolean flags. It extends BaseEntity, so the inherited code, message, extra and
 * token travel with it. Each accessor stores or returns its field directly, with no validation and
 * no derived values.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class LiveRoom extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -5074889581417450455L;
    private String name;
    private String title;
    /**
     * viewers is a long, while count and capacity are ints, so assigning viewers to either of them
     * needs a cast.
     */
    private long viewers;
    private String cover;
    private String poster;
    private String tag;
    private int count;
    private int width;
    private int height;
    private String url;
    private int level;
    /**
     * The explicit 0 is the same default an int field gets anyway, so a new instance starts with
     * priority 0 either way.
     */
    private int priority = 0;
    private int bitrate;
    /**
     * endTime and startTime are longs that are set independently; nothing here checks that the end
     * comes after the start.
     */
    private long endTime;
    private int type;
    private String ownerName;
    private int capacity;
    /**
     * duration is an int stored on its own; it is not computed from startTime and endTime.
     */
    private int duration;
    private boolean live;
    private long startTime;
    private boolean locked;
    /**
     * Like priority, the explicit false matches the default a boolean field already has.
     */
    private boolean muted = false;
    private boolean recording;
    private int quality;
    /**
     * width and height are stored separately; nothing here derives a ratio from them or rejects
     * zero.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setViewers(long viewers) {
        this.viewers = viewers;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * The boolean flags use the is- prefix for their getters, the JavaBeans form for boolean
     * properties.
     */
    public boolean isLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getCount() {
        return count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLevel() {
        return level;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isRecording() {
        return recording;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isLocked() {
        return locked;
    }
}
