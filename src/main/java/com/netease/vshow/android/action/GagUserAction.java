/*
 * Request built from liveId, userId and an int type code. Gson serializes them together with
 * action in BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class GagUserAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = -8119492781944387159L;

    private String action = "gagUser";
    private long liveId;
    /**
     * userId is a String, so an unset userId is omitted from the JSON rather than sent empty.
     */
    private String userId;
    /**
     * Has no default and no check on allowed values. Left unset, it is sent as 0.
     */
    private int type;

    public String getAction() {
        return action;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
