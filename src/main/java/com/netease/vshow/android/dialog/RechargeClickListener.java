/*
 * Button handler for GiftDialogFragment's low-balance prompt. A user who is not logged in gets the
 * login dialog on the room activity's fragment manager, and a logged-in user gets a tracked
 * recharge entry. In both cases the prompt closes afterwards.
 */
package com.netease.vshow.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;

class RechargeClickListener implements OnClickListener {
	
	final GiftDialogFragment owner;
	final Dialog dialog;
	
	RechargeClickListener(GiftDialogFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
		
	@Override
	public void onClick(View view) {
		if (!LoginInfo.isLogin()) {
			LoginRegisterDialog loginWindow = new LoginRegisterDialog();
			loginWindow.show(owner.roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
		} else {
			DATracker.getInstance().trackEvent("live_gift_recharge", "充值相关", "赠送礼物");
			owner.roomActivity.showRechargeEntry();
		}
		dialog.dismiss();
	}
}
