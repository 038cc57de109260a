/*
 * A serializable settings holder for one stream, with numeric settings (frame rate, bitrate,
 * buffer, volume, level, count), several text fields, a width and height, and a mode string.
 * setMode is the only setter with logic, deriving the advanced flag from the mode. Several fields
 * have setters but no getters here.
 */
package com.netease.vshow.android.summersweetie.model;

import java.io.Serializable;

public class StreamConfig implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -8523436689625721640L;

    private int frameRate;

    private int bitrate;

    private int buffer;

    private int volume;

    private int level;

    private int count;

    /**
     * Kept in step with mode by setMode and has no setter of its own.
     */
    private boolean advanced = false;

    private String mode;

    private String label;

    private String description;

    private String streamUrl;

    private String address;

    private String title;

    private int width;
    private int height;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMode(String mode) {
        // True only for the exact, case-sensitive "advanced"; null or any other value, such as
        // "Advanced", clears the flag.
        this.advanced = "advanced".equals(mode);
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getBitrate() {
        return bitrate;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

}
