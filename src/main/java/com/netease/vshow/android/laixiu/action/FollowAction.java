/*
 * Follow request that carries followId under the fixed action follow and becomes JSON through the
 * inherited toString.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 关注主播
 */

public class FollowAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = -6830568124077941841L;

	private String action = "follow";

	/**
	 * A long primitive, so an unset id goes out as 0 rather than being dropped.
	 */
	private long followId;

	public FollowAction() {

	}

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
