/*
 * Request object for "select" that names the chosen user by selectedId, together with the stage
 * and round id, the same int pair that LoveProcessControlAction sends.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.laixiu.action.BaseAction;

import java.io.Serializable;

/**
 * 选择某一个在线用戶做嘉宾
 */
public class LoveSelectAction extends BaseAction implements Serializable{

	private static final long serialVersionUID = 201608091912L;
	private String action = "select";
	private String selectedId;//选择的用戶 encodeId
	/**
	 * Stage and roundId are ints that read 0 until set, while selectedId reads null until set.
	 */
	private int stage;
	private int roundId;
	
	public String getAction() {
		return action;
	}
	public int getRoundId() {
		return roundId;
	}
	public String getSelectedId() {
		return selectedId;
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
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	
	
}
