/*
 * Handles the rider purchase prompt. Confirm records an analytics event and opens the guard page
 * through LiveBoardFragment, and cancel does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class RiderPurchaseCallback implements DialogActionListener {
    final LiveBoardFragment fragment;

    RiderPurchaseCallback(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
        fragment.openGuardPage();
    }

    @Override
    public void onCancel() {
    }
}
