/*
 * Broadcast receiver bound to one LoveRoomActivity; each broadcast it gets makes that activity
 * request the balance again, and the intent's contents are never read.
 */
package com.netease.vshow.android.love.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a recharge succeeds elsewhere in the app, the love room asks for the balance again over
 * its socket so the gift popup shows the new coins.
 */
class RechargeReceiver extends BroadcastReceiver {
	final LoveRoomActivity activity;

	RechargeReceiver(LoveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestBalance();
	}
}
