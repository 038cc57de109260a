/*
 * Counterpart of FollowAction, with the same followId field and a different default action name.
 * Gson emits followId as 0 if it was never set.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class UnFollowAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = -5423340260047503177L;

    private String action = "unfollow";

    private long followId;

    public String getAction() {
        return action;
    }

    public long getFollowId() {
        return followId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFollowId(long followId) {
        this.followId = followId;
    }
}
