/*
 * Sends the reward free gift request when tickFreeGift's progress passes its maximum. When exactly
 * one gift is listed under type 0, its id is set on the action; otherwise no id is set before
 * sending.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.love.action.LoveRewardFreeGiftAction;
import com.netease.vshow.android.utils.Logger;

public class RewardFreeGiftHandler implements Dismissable {
	final LoveGiftPopup popup;

	public RewardFreeGiftHandler(LoveGiftPopup popup) {
		this.popup = popup;
	}

	@Override
	public void dismissPopup() {
		Logger.logDebugWithTag("freegift", "performGetFreeGift---2->");
		LoveRewardFreeGiftAction rAction = new LoveRewardFreeGiftAction();
		if (this.popup.activity.giftsByType.get(Integer.valueOf(0)).size() == 1) {
			rAction.setGiftId(this.popup.activity.giftsByType.get(0).get(0)
					.getGiftId());
		}
		this.popup.activity.sendRaw(rAction.toString());
	}
}
