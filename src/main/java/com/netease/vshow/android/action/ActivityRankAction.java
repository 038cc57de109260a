/*
 * Holds the parameters of a rank request. Gson in BaseAction.toString turns the instance fields
 * action, activityId, rankType and limit into JSON. Both constants are static, so they stay out of
 * that JSON.
 */
package com.netease.vshow.android.action;

public class ActivityRankAction extends BaseAction {
    /**
     * Starting value of limit. setLimit can replace it with any int, because there is no range
     * check.
     */
    private final static int DEFAULT_MAX_COUNT = 15;
    private static final long serialVersionUID = -7667849357778015892L;

    private String action = "generalTopRank";

    private int activityId;

    private int rankType = 1;

    private int limit = DEFAULT_MAX_COUNT;

    public String getAction() {
        return action;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getLimit() {
        return limit;
    }

    public int getRankType() {
        return rankType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

}
