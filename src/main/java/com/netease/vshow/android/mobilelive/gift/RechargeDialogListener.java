/*
 * Dialog listener for the dialog shown when a buy reply has status 10001. Cancelling logs two
 * tracking events and opens the activity's recharge page through the presenter's activity, while
 * confirming only logs a reselect event.
 */
package com.netease.vshow.android.mobilelive.gift;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.DialogActionListener;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;

class RechargeDialogListener implements DialogActionListener {

    final GuardPresenter presenter;

    RechargeDialogListener(GuardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

        LiveEventTracker.trackKnightRecharge();
        DATracker.getInstance().trackEvent("live_rider_purchase_recharge", "直播间", "弹层充值按钮");
        presenter.activity.openRechargePage();
    }

    @Override
    public void onConfirm() {

        DATracker.getInstance().trackEvent("live_rider_purchase_reselect", "直播间", "弹层重选按钮");
    }
}
