/*
 * Carries only the action name and serializes to a one-field JSON object through
 * BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class PunchCardAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3380252127496171445L;

	private String action = "appPunchCardUser";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


}
