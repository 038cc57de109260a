/*
 * Sends only the action name, favorite unless it is changed, as JSON through BaseAction.toString.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class FavoriteAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -7889694809202844160L;

	private String action = "favorite";


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
