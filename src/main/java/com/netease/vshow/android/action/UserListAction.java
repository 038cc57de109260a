/*
 * A serializable paging request with a fixed action name; start and limit have setters only and
 * keep their defaults when a caller leaves them alone.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Paged request for the room's online user list. The defaults are start 0 and limit 30.
 */
public class UserListAction extends BaseAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action = "userList";

    private int limit = 30;
    private int start = 0;

    public String getAction() {
        return action;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
