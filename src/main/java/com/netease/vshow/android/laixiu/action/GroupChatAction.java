/*
 * Chat message for a live session, holding text in content and message, an optional atUserId, and
 * numeric fly and type values. BaseAction.toString sends all of them as JSON.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 聊天的传递的内容对象
 */

public class GroupChatAction extends BaseAction implements Serializable {
	/**
	 * Static, so it is never serialized itself; it is the value for setAction, because the action
	 * field has no default and is otherwise omitted.
	 */
	public static final String GROUPCHAT_ACTION = "groupChat";

	private static final long serialVersionUID = -485357783846495619L;

	private String action;

	private int fly;

	private long liveId;

	/**
	 * Stays null, and absent from the JSON, unless setAtUserId is called.
	 */
	private String atUserId;

	private String content;

	private String message;

	private int type;

	public GroupChatAction() {

	}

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
