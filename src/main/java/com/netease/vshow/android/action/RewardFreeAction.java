/*
 * Request with an action name and a respNo starting at 0. Gson writes both to JSON in
 * BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class RewardFreeAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3434736596870058890L;

	private String action = "rewardFree";


	private int respNo = 0;

	public String getAction() {
		return action;
	}

	public int getRespNo() {
		return respNo;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setRespNo(int respNo) {
		this.respNo = respNo;
	}

}
