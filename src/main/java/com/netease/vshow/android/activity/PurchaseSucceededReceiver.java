/*
 * Calls back into the activity that registered the receiver, reloading its items each time the
 * broadcast arrives.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 商城购买成功后刷新道具列表
 */
class PurchaseSucceededReceiver extends BroadcastReceiver {
    final UserItemActivity activity;

    PurchaseSucceededReceiver(UserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUserItems();
    }
}
