/*
 * Request object for "startHost" with no data beyond the action name, so a new instance needs no
 * setter calls before use.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveStartHostAction extends BaseAction implements Serializable{

	private static final long serialVersionUID = 201608111624L;
	
	private String action = "startHost";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
