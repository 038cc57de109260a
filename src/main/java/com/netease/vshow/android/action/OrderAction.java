/*
 * Request holding an aslId and a songName next to the action name. BaseAction.toString serializes
 * all three with Gson, sending aslId as 0 and omitting songName while they are unset.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class OrderAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 5372409888571332506L;

	private String action = "requestSong";

	private long aslId;

	private String songName;

	public String getAction() {
		return action;
	}

	public long getAslId() {
		return aslId;
	}

	public String getSongName() {
		return songName;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAslId(long aslId) {
		this.aslId = aslId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

}
