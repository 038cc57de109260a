/*
 * Dialog listener for the purchase success dialog: confirming logs a tracking event and calls
 * openGuard on the presenter to start another purchase, and cancelling does nothing.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;

class OpenGuardDialogListener implements DialogActionListener {

    final GuardPresenter presenter;

    OpenGuardDialogListener(GuardPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

        DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
        presenter.openGuard();
    }
}
