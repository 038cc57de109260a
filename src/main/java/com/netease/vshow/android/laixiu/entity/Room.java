/*
 * Holds the state of one room as a serializable bean: its identity and owner, its capacity and
 * live audience count, the text shown to visitors, and the current live session's id and start.
 * Every accessor reads or writes one field directly, and no value is validated or derived from
 * another.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;

public class Room implements Serializable {

    private static final long serialVersionUID = -1681935706848776891L;

    /**
     * Room-kind codes, numbered anchor 0, family 1 and star 2. No field of Room holds one of them,
     * so here they serve only as shared constants.
     */
    public static final int STAR_ROOM_TYPE = 2;
    public static final int ANCHOR_ROOM_TYPE = 0;
    public static final int FAMILY_ROOM_TYPE = 1;
    
    /**
     * Set explicitly to 0, the same as an int's default, so a freshly built room reports a
     * duration of zero until setDuration is called.
     */
    private int duration = 0;
    private int capacity;
    /**
     * createTime and liveBegin are kept as raw strings and are not parsed here, so any format
     * check falls to the code that reads them.
     */
    private String createTime;
    private String bulletin;
    private String name;
    private int onlineUserCount;
    /**
     * ownerId and liveId are longs while roomId is an int, so a room id above Integer.MAX_VALUE
     * cannot be stored.
     */
    private long ownerId;
    private int roomId;
    private int roomStatus;
    private String greetInfo;
    private String greetUrl;
    private String liveBegin;
    private long liveId;

    public String getBulletin() {
        return bulletin;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getGreetInfo() {
		return greetInfo;
	}

	public String getGreetUrl() {
		return greetUrl;
	}

	public String getLiveBegin() {
        return liveBegin;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

	public void setLiveBegin(String liveBegin) {
        this.liveBegin = liveBegin;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }
}
