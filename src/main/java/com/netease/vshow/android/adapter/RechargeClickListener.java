/*
 * Handles the recharge button of the song recharge prompt. A logged-out user gets the login
 * dialog, a logged-in user is tracked and sent to the recharge entry, and the prompt closes either
 * way.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;

class RechargeClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SongAdapter adapter;
	RechargeClickListener(SongAdapter adapter, Dialog dialog){
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!LoginInfo.isLogin()) {
			// The dialog is shown on the room activity's fragment manager, which the adapter
			// exposes as a package-visible field.
			new LoginRegisterDialog().show(adapter.activity.getSupportFragmentManager(),"loginWindowDialogFragment");
		} else {
			DATracker.getInstance().trackEvent("live_song_recharge", "充值相关", "点歌");
			adapter.activity.showRechargeEntry();
		}
		// This runs on both branches, so the prompt never stays open after a tap.
		dialog.dismiss();
	}
	
}
