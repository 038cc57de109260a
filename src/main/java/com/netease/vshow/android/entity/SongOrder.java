/*
 * Represents one song request: who asked (user id and nickname), which song and original singer,
 * an order id, the creation and acceptance times, and a status. Status is expected to be one of
 * the three STATUS constants. Times are boxed Long timestamps that stay null until set. No method
 * here changes status by itself, so moving an order from new to accepted or refused is left to
 * callers.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class SongOrder implements Serializable {

    private static final long serialVersionUID = -6949173920154017287L;

    /**
     * 订单状态-新订单
     */
    public static final int STATUS_NEW = 0;
    /**
     * 订单状态-接受订单
     */
    public static final int STATUS_ACCEPTED = 1;
    /**
     * 订单状态-拒绝订单
     */
    public static final int STATUS_REFUSED = -1;

    /**
     * 接受订单时间的时间戳
     */
    private Long acceptTime;

    /**
     * 订单创建时间的时间戳
     */
    private Long createTime;

    private String nick;

    /**
     * 原唱歌手名
     */
    private String originalSinger;

    /**
     * 点歌歌名
     */
    private String songName;
    /**
     * 订单状态:0新订单，1接受订单，-1拒绝订单
     */
    private int status;

    private long userId;

    private long usoId;

    /**
     * Null until setAcceptTime is called, so check it before unboxing to long.
     */
    public Long getAcceptTime() {
        return acceptTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getNick() {
        return nick;
    }

    public String getOriginalSinger() {
        return originalSinger;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * A new order reports 0, equal to STATUS_NEW, because the int field defaults to 0. setStatus
     * accepts any int, including values outside -1 to 1.
     */
    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public long getUsoId() {
        return usoId;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOriginalSinger(String originalSinger) {
        this.originalSinger = originalSinger;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsoId(long usoId) {
        this.usoId = usoId;
    }
}
