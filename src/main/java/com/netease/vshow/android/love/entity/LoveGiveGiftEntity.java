/*
 * Records one gift event: which gift, how many, a level, the sender's seat, and the sending and
 * receiving users. The two LoveUser references are held as given and are serialized with this
 * object.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveGiveGiftEntity implements Serializable {

    /**
     * Fixed version ID; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3975103746969804972L;

    /**
     * 背包索引
     */
    private int userSeat;

    /**
     * 背包id
     */
    private int giftId;

    /**
     * 背包个数
     */
    private int num;

    /**
     * Level value stored as given; this class does not check or derive it.
     */
    private int level;

    /**
     * 送礼的用户
     */
    private LoveUser fromUser;

    /**
     * 收礼的用户
     */
    private LoveUser toUser;

    public LoveGiveGiftEntity() {
        super();
    }

    /**
     * Null until setFromUser is called.
     */
    public LoveUser getFromUser() {
        return fromUser;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getLevel() {
        return level;
    }

    public int getNum() {
        return num;
    }

    public LoveUser getToUser() {
        return toUser;
    }

    public int getUserSeat() {
        return userSeat;
    }

    public void setFromUser(LoveUser fromUser) {
        this.fromUser = fromUser;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setToUser(LoveUser toUser) {
        this.toUser = toUser;
    }

    public void setUserSeat(int userSeat) {
        this.userSeat = userSeat;
    }

}
