/*
 * Room target attached to one FindListIncreaseItem: a room id, plat and room type, plus a final
 * back reference to the owning item, set at construction.
 */
package com.netease.vshow.android.entity;

public class FindListIncreaseItem$RoomInfo {

    /**
     * roomType starts at 0, which matches none of these three codes until setRoomType is called.
     */
    public static final int ROOM_TYPE_NORMAL = 1;
    public static final int ROOM_TYPE_FAMILY = 2;
    public static final int ROOM_TYPE_STAR = 3;

    final FindListIncreaseItem owner;

    private int roomId;
    private int plat;
    private int roomType;

    public FindListIncreaseItem$RoomInfo(FindListIncreaseItem theOwner) {
        owner = theOwner;
        plat = 0;
    }

    public int getPlat() {
        return plat;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setRoomId(int roomid) {
        this.roomId = roomid;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
