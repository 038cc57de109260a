/*
 * Pairs a voted-for seat number with a vote result code; both are plain ints set and read through
 * accessors.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveSpyVoteResultEntity implements Serializable {

    private static final long serialVersionUID = 201609011532L;

    /* 被投座位 */
    private int seat;

    /* 投票结果 */
    private int result;

    /**
     * The meaning of the result code is not defined in this class.
     */
    public int getResult() {
        return result;
    }

    public int getSeat() {
        return seat;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

}
