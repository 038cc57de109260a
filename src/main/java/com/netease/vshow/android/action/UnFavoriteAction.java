/*
 * Sends only its action name, unfavorite by default, as JSON through BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class UnFavoriteAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3624062580459205521L;

	private String action = "unfavorite";


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
