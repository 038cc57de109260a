/*
 * Recharge button handler for a purchase dialog. Guests get the login/register dialog, and
 * logged-in users have a shop_recharge event recorded before RechargeNewActivity opens.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;

class GiftRechargeClickListener implements View.OnClickListener {
    final SVipMallGiftPurchaseActivity activity;
    final Dialog dialog;

    GiftRechargeClickListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The login state is checked at tap time, not when the listener is built.
        if (!LoginInfo.isLogin()) {
            new LoginRegisterDialog().show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent( "shop_recharge", "充值相关", "商城购买时余额不足");
            Intent rechargeIntent = new Intent(activity, RechargeNewActivity.class);
            activity.startActivityWithTransition(rechargeIntent);
        }
        // Runs after both branches, so the dialog closes on every tap.
        dialog.dismiss();
    }
}
