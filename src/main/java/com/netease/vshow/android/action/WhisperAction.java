/*
 * Request addressed to targetUserId, carrying content, message, an int type starting at 0 and
 * liveId. Gson sends all of them, together with action, in BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class WhisperAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3786653935554462509L;

	private String action = "whisper";

	/**
	 * content and message are separate fields, and nothing here links them. Each is omitted from
	 * the JSON while it is null.
	 */
	private String content;

	private String targetUserId;

	private int type = 0;

	private String message;

	/**
	 * Sent as 0 until setLiveId is called.
	 */
	private long liveId;

	public String getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getMessage() {
		return message;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public int getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setType(int type) {
		this.type = type;
	}

}
