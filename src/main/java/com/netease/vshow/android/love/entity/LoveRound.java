/*
 * Identifies one round: its ID, the host's user ID, the owning room ID and the current stage
 * number, serialized inside LoveRoundInfo.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveRound implements Serializable {

    /**
     * Changing this ID breaks reading previously serialized rounds.
     */
    private static final long serialVersionUID = 201608011700L;

    /**
     * 轮次ID
     */
    private int roundId;

    /**
     * 主持人的UserID
     */
    private String hostId;

    /**
     * 所属房间 ID
     */
    private int roomId;

    /**
     * 当前阶段
     */
    private int stage;

    public String getHostId() {
        return hostId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoundId() {
        return roundId;
    }

    /**
     * Returns the stage as a raw int; no stage values are defined in this class.
     */
    public int getStage() {
        return stage;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

}
