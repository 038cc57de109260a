/*
 * A serializable request with a fixed action name, read through getAction, and one target user id
 * that has a setter only and stays null until set.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Kicks one user out of the room.
 */
public class KickUserAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action = "kickUser";

    private String userId;

    public String getAction() {
        return action;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
