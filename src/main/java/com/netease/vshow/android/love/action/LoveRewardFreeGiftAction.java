/*
 * Request object for "rewardFreeGift" holding one gift id, built on the vshow action BaseAction
 * like LoveFreeGiftAmountAction.
 */
package com.netease.vshow.android.love.action;

import com.netease.vshow.android.action.BaseAction;

import java.io.Serializable;

public class LoveRewardFreeGiftAction extends BaseAction implements Serializable {
	private static final long serialVersionUID = 1L;
	private String action = "rewardFreeGift";
	/**
	 * Reads 0 until setGiftId is called.
	 */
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
