/*
 * Request object whose action name defaults to "guestJoin" and which carries a type, a guest id
 * and a round id, each filled through its own setter.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class GetMicrophoneAction extends BaseAction implements Serializable {
	/**
	 * Also returned by the static getter below; Java serialization compares this value when it
	 * reads an instance back.
	 */
	private static final long serialVersionUID = 3183582976957939323L;
	private String action = "guestJoin";
	private String type;
	private String guestId;
	private int roundId;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getAction() {
		return action;
	}
	public String getGuestId() {
		return guestId;
	}
	public int getRoundId() {
		return roundId;
	}
	public String getType() {
		return type;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setGuestId(String guestId) {
		this.guestId = guestId;
	}
	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
