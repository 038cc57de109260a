/*
 * Gates recharging on login. Logged-out users get the login dialog, while logged-in users are
 * recorded by the analytics tracker and sent to the recharge page. Only openRegister acts;
 * openLogin is empty.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.LoginOptionCallback;

class GiftRechargeCallback implements LoginOptionCallback {
    final LiveGiftFragment owner;

    GiftRechargeCallback(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void openRegister() {
        if (!LoginInfo.isLogin()) {
            // The dialog is shown under a fixed tag in the activity's support fragment manager,
            // and no recharge happens on this path.
            LoginRegisterDialog dialogFragment = new LoginRegisterDialog();
            dialogFragment.show(owner.roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent("live_gift_recharge", "充值相关", "赠送礼物");
            owner.roomActivity.openRechargePage();
        }
    }

    @Override
    public void openLogin() {
    }
}
