/*
 * Paged request keyed by roomEventId, where start and limit select the slice and default to 0 and
 * 5. action has no default, so it must be set before BaseAction.toString builds the JSON,
 * otherwise it is left out.
 */
package com.netease.vshow.android.action;

public class FamilyRankAction extends BaseAction {
    private static final long serialVersionUID = -4119679105427770009L;

    private String action;
    private int roomEventId;
    private int start;
    private int limit = 5;

    public String getAction() {
        return action;
    }

    public int getLimit() {
        return limit;
    }

    public int getRoomEventId() {
        return roomEventId;
    }

    public int getStart() {
        return start;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRoomEventId(int roomEventId) {
        this.roomEventId = roomEventId;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
