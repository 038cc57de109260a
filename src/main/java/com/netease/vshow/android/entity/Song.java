/*
 * Holds one song entry: its aslId, the owning user id, the song name, the original singer and a
 * creation time. createTime is a boxed Long, so unlike the primitive ids it can be null.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class Song implements Serializable {

    private static final long serialVersionUID = -512986090455447100L;
    /**
     * Aslid
     */
    private long aslId;

    /**
     * UserId
     */
    private long userId;

    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 原唱歌手名
     */
    private String originalSinger;
    /**
     * 歌名
     */
    private String songName;

    public long getAslId() {
        return aslId;
    }

    /**
     * Returns null when no creation time was set, and assigning that to a primitive long throws
     * NullPointerException on unboxing.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getOriginalSinger() {
        return originalSinger;
    }

    public String getSongName() {
        return songName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAslId(long aslId) {
        this.aslId = aslId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setOriginalSinger(String originalSinger) {
        this.originalSinger = originalSinger;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
