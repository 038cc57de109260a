/*
 * Gag or ungag request for one user in a live session, serialized through BaseAction.toString.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 禁言某人(爱秀)
 */
public class GagUserAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = -8119492781944387159L;
	/**
	 * TYPE_GAG and TYPE_UNGAG are the values meant for setType; because they are static, Gson
	 * leaves them out of the JSON.
	 */
	public static final int TYPE_GAG = 1;
	public static final int TYPE_UNGAG = 0;
	private String action = "gagUser";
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

	private long liveId;
	/**
	 * Defaults to 0, equal to TYPE_UNGAG, so a caller wanting a gag must call setType(TYPE_GAG).
	 */
	private int type;
	private String userId;
}
