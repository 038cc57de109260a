/*
 * Handles the rider purchase follow-up dialog. Both buttons record an analytics event, but only
 * the cancel action also opens the recharge page through roomActivity.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class RiderRechargeCallback implements DialogActionListener {
    final LiveBoardFragment fragment;

    RiderRechargeCallback(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        DATracker.getInstance().trackEvent("live_rider_purchase_reselect", "直播间", "弹层重选按钮");
    }

    @Override
    public void onCancel() {
        DATracker.getInstance().trackEvent("live_rider_purchase_recharge", "直播间", "弹层充值按钮");
        fragment.roomActivity.openRechargePage();
    }
}
