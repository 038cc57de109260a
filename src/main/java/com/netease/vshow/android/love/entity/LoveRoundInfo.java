/*
 * Groups the round, the guest choice, the host and the on-stage users into one serializable
 * object. Serializing it writes all four parts, since each of them is itself Serializable.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveRoundInfo implements Serializable {

    private static final long serialVersionUID = 201607261701L;

    private LoveRound round;

    private LoveChoice choice;

    private LoveHost host;
    
    private LoveOnstage onstage;

    /**
     * All four references start null, so callers must set them or check for null before use.
     */
    public LoveRoundInfo() {
        super();
    }

    public LoveChoice getChoice() {
        return choice;
    }

    public LoveHost getHost() {
        return host;
    }
    
    public LoveOnstage getOnstage() {
        return onstage;
    }

    public LoveRound getRound() {
        return round;
    }

    public void setChoice(LoveChoice choice) {
        this.choice = choice;
    }

    public void setHost(LoveHost host) {
        this.host = host;
    }
    
    public void setOnstage(LoveOnstage onstage) {
        this.onstage = onstage;
    }

    public void setRound(LoveRound round) {
        this.round = round;
    }
    
}
