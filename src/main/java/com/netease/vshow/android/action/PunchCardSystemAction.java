/*
 * Same shape as PunchCardAction, with a single action field that has its own default name.
 * BaseAction.toString emits it as JSON.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class PunchCardSystemAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3380252127496171445L;

	private String action = "appPunchCardSystem";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


}
