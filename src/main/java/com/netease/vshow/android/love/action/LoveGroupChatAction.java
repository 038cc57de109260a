/*
 * A serializable chat message whose action is always "groupChat", since that field has no setter;
 * only the message text is set by the caller.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

/**
 * Public chat line in the love room.
 */
public class LoveGroupChatAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 4590806274863914001L;
	private String action = "groupChat";
	private String message;
	public String getAction() {
		return action;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
