/*
 * Request object for "freeGiftAmount" holding one gift id; it extends the BaseAction from the
 * vshow action package, not the laixiu one that most sibling actions use.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.action.BaseAction;

import java.io.Serializable;

public class LoveFreeGiftAmountAction extends BaseAction implements Serializable{
	private static final long serialVersionUID = 6407437901223546821L;
	private String action = "freeGiftAmount";
	private int giftId;
	public String getAction() {
		return action;
	}
	public int getGiftId() {
		return giftId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	
}
