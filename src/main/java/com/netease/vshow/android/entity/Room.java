/*
 * Carries the state of one live room as a Serializable bean. It holds identifiers (live, room and
 * owner), display text (name, bulletin, greeting text and image address), stream and status codes,
 * chat level, capacity and a server-supplied duration. Three int constants name the room types
 * that roomType is compared against. No method does more than read or write its own field, so the
 * object is only as consistent as the code that fills it.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * Every field is a primitive, a boxed value or a String, so Java serialization writes the whole
 * object without any custom hooks.
 */
public class Room implements Serializable {

    /**
     * Fixed serial version, so serialized Room data keeps loading while the class changes in
     * compatible ways. Changing this number makes streams written with the old value fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1681935706848776891L;
    /**
     * 房间类型-主播
     */
    public static final int ANCHOR_ROOM_TYPE = 0;
    /**
     * 房间类型-家族长
     */
    public static final int FAMILY_ROOM_TYPE = 1;
    /**
     * 房间类型-明星
     */
    public static final int STAR_ROOM_TYPE = 2;

    /**
     * liveId liveId
     */
    private long liveId;
    /**
     * roomId roomId
     */
    private int roomId;
    /**
     * ownerId ownerId
     */
    private long ownerId;
    /**
     * roomType roomType
     */
    private int roomType;
    /**
     * name name
     */
    private String name;
    /**
     * bulletin bulletin
     */
    private String bulletin;
    /**
     * capacity capacity
     */
    private int capacity;
    /**
     * avatar avatar
     */
    private String avatar;
    /**
     * roomStatus roomStatus
     */
    private int roomStatus;
    /**
     * videoStream videoStream
     */
    private int videoStream;
    /**
     * audioStream audioStream
     */
    private int audioStream;
    /**
     * 聊天等级
     */
    private int chatLevel;
    /**
     * 动画数量
     */
    private int carsCount;
    /**
     * 欢迎信息
     */
    private String greetInfo;
    /**
     * 欢迎图片链接地址
     */
    private String greetUrl;
    /**
     * 房间事件ID
     */
    private int roomEventId;

    /**
     * 房间信息返回时服务器返回的存活时间
     */
    private int duration = 0;

    public int getAudioStream() {
        return audioStream;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBulletin() {
        return bulletin;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getCarsCount() {
        return carsCount;
    }

    public int getChatLevel() {
        return chatLevel;
    }

    /**
     * Returns 0 until setDuration is called, because the field is initialised to 0.
     */
    public int getDuration() {
        return duration;
    }

    public String getGreetInfo() {
        return greetInfo;
    }

    public String getGreetUrl() {
        return greetUrl;
    }

    /**
     * liveId and ownerId are long while roomId is int, so narrowing either long into an int above
     * Integer.MAX_VALUE would wrap to a wrong value.
     */
    public long getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getRoomEventId() {
        return roomEventId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    /**
     * Meant to be compared with ANCHOR_ROOM_TYPE (0), FAMILY_ROOM_TYPE (1) or STAR_ROOM_TYPE (2).
     * A room whose type was never set reads as 0, the same as an anchor room.
     */
    public int getRoomType() {
        return roomType;
    }

    public int getVideoStream() {
        return videoStream;
    }

    public void setAudioStream(int audioStream) {
        this.audioStream = audioStream;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCarsCount(int carsCount) {
        this.carsCount = carsCount;
    }

    public void setChatLevel(int chatLevel) {
        this.chatLevel = chatLevel;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGreetInfo(String greetInfo) {
        this.greetInfo = greetInfo;
    }

    public void setGreetUrl(String greetUrl) {
        this.greetUrl = greetUrl;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomEventId(int roomEventId) {
        this.roomEventId = roomEventId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    /**
     * Stores the value unchecked, so a code such as 3 is kept and matches none of the three type
     * constants.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setVideoStream(int videoStream) {
        this.videoStream = videoStream;
    }
}
