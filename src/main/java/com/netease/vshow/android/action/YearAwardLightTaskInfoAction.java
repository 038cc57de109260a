/*
 * Carries only the action name and serializes to that single field through BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class YearAwardLightTaskInfoAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = -5260072759868451519L;
	
	private String action = "yearAwardLightTaskInfo";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	

}
