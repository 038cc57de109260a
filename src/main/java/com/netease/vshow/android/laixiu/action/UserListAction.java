package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 直播间在线用户列表（分页）
 */
public class UserListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 4625361812306914570L;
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
