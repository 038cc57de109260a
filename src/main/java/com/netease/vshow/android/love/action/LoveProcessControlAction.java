/*
 * Request object for "processControl" that carries a stage and a round id as ints.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

public class LoveProcessControlAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = 201608111626L;
	private String action = "processControl";
	/**
	 * Stage and roundId default to 0 when their setters are not called, so a stage or round of 0
	 * cannot be told apart from an unset one.
	 */
	private int stage;
	private int roundId;
	
	
	public String getAction() {
		return action;
	}
	public int getRoundId() {
		return roundId;
	}
	public int getStage() {
		return stage;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	
}
