/*
 * Handles the recharge button of a PropPurchaseActivity dialog. A logged-out user gets the
 * login/register dialog; a logged-in user is sent to RechargeNewActivity after an analytics event
 * is recorded.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;

class RechargeClickListener implements View.OnClickListener {
  final PropPurchaseActivity activity;
  final Dialog dialog;

  RechargeClickListener(PropPurchaseActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (!LoginInfo.isLogin()) {
      LoginRegisterDialog loginWindowDialogFragment = new LoginRegisterDialog();
      loginWindowDialogFragment.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
    } else {
      DATracker.getInstance().trackEvent("shop_recharge","充值相关", "商城购买时余额不足");
      Intent intent = new Intent(activity, RechargeNewActivity.class);
      activity.startIntent(intent);
    }
    // The dialog is closed on both paths, after the next screen or dialog has been requested.
    dialog.dismiss();
  }
}
