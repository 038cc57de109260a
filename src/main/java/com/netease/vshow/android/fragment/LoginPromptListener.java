/*
 * Answers onRefresh by opening the login dialog through the owner's fragmentManager, under the
 * same tag GiftRechargeCallback uses. It does not check login state first.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.view.LiveCallback;

class LoginPromptListener implements LiveCallback {
    final LiveGiftFragment owner;

    LoginPromptListener(LiveGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        LoginRegisterDialog dialogFragment = new LoginRegisterDialog();
        dialogFragment.show(owner.fragmentManager, "loginWindowDialogFragment");
    }
}
