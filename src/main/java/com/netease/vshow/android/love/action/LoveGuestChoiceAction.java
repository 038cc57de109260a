/*
 * Request object for "guestChoice" with no fields besides the action name, which a caller can
 * still replace through setAction.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveGuestChoiceAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = 201608111424L;
	private String action = "guestChoice";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
