/*
 * Button callbacks for the low-balance dialog that GiftSendCallback opens: openRegister starts
 * RechargeNewActivity from the popup's context, and openLogin dismisses the gift popup.
 */
package com.netease.vshow.android.love.view;

import android.content.Intent;

import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.utils.LoginOptionCallback;

class RechargeDialogListener implements LoginOptionCallback {
    final GiftSendCallback owner;

    RechargeDialogListener(GiftSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void openRegister() {
        Intent intent = new Intent(owner.owner.context, RechargeNewActivity.class);
        owner.owner.context.startActivity(intent);
    }

    @Override
    public void openLogin() {
        owner.owner.dismiss();
    }
}
