/*
 * Request with liveId, a target id in to, a count num starting at 1 and a respNo starting at 0.
 * Gson emits all of them, together with action, through BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class GiftFreeAction extends BaseAction implements Serializable {
    private static final long serialVersionUID = -1523167887595933186L;
    private String action = "giveFree";
    private long liveId;
    private String to;
    /**
     * Defaults to 1 rather than 0, so a request with only liveId and to set still sends num 1.
     */
    private int num = 1;
    private int respNo = 0;

    public String getAction() {
        return action;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getNum() {
        return num;
    }

    public int getRespNo() {
        return respNo;
    }

    public String getTo() {
        return to;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRespNo(int respNo) {
        this.respNo = respNo;
    }

    public void setTo(String to) {
        this.to = to;
    }

}
