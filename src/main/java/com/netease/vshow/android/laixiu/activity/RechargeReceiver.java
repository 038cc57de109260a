/*
 * Holds the RoomActivity it was made for, and on every broadcast it receives it calls that
 * activity's sendHeartbeat; the intent's action and extras are never read.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a recharge succeeds elsewhere in the app, the room asks for the balance again so the gift
 * panel shows the new coins.
 */
class RechargeReceiver extends BroadcastReceiver {
	final RoomActivity activity;

	RechargeReceiver(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.sendHeartbeat();
	}
}
