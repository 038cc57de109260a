/*
 * Request object for "getSelectedGuests" that carries no data besides the action name, so an
 * instance is ready to use as soon as it is constructed.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveGetGuestsAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = 201608111548L;
	private String action = "getSelectedGuests";

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
