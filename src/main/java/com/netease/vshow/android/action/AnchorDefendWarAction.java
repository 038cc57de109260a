/*
 * Request with an action name and a respNo that starts at 0. Gson writes both fields into the JSON
 * that BaseAction.toString returns.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class AnchorDefendWarAction extends BaseAction implements
		Serializable {
	private static final long serialVersionUID = 1034736396540058890L;

	private String action = "anchorDefendWar";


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
