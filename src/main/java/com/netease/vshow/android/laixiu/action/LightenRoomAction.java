/*
 * Lighten-room request carrying an action name and a count, turned into JSON by
 * BaseAction.toString.
 */
package com.netease.vshow.android.laixiu.action;

import java.io.Serializable;

/**
 * 点亮房间action
 */
public class LightenRoomAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = -1436806272592329311L;

	public String getAction() {
		return action;
	}

	public int getLightenTimes() {
		return lightenTimes;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLightenTimes(int lightenTimes) {
		this.lightenTimes = lightenTimes;
	}

	private String action = "lightenRoom";

	/**
	 * Starts at 1, so one lighten is sent unless setLightenTimes changes it; no bounds are
	 * enforced here.
	 */
	private int lightenTimes = 1;

}
