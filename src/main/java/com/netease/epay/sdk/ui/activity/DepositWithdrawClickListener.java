/*
 * Click handler that only dismisses DepositWithdrawActivity's cardPopup; it changes no card
 * selection or amount.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

class DepositWithdrawClickListener implements View.OnClickListener {

    final DepositWithdrawActivity activity;

    DepositWithdrawClickListener(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardPopup.dismiss();
    }
}
