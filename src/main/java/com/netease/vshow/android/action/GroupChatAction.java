/*
 * Chat request holding liveId, content, message, type, fly and atUserId, with action left null
 * until it is set. BaseAction.toString turns it into JSON through Gson.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class GroupChatAction extends BaseAction implements Serializable {

    /**
     * Public constant a caller can pass to setAction. The class never assigns it itself, so
     * without that call action stays null and is omitted from the JSON.
     */
    public static final String GROUPCHAT_ACTION = "groupChat";

    private static final long serialVersionUID = -485357783846495619L;

    private String action;

    private long liveId;

    private String content;

    private int type;

    private String message;

    /**
     * Int flag that is sent as 0 unless setFly is called.
     */
    private int fly;

    /**
     * Null by default, and then absent from the JSON.
     */
    private String atUserId;

    public String getAction() {
        return action;
    }

    public String getAtUserId() {
        return atUserId;
    }

    public String getContent() {
        return content;
    }

    public int getFly() {
        return fly;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFly(int fly) {
        this.fly = fly;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

}
