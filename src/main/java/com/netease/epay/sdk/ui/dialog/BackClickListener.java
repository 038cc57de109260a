/*
 * Click listener that forwards every click on its view to the owning risk dialog's back() hook.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RiskDialogFragment owner;

    BackClickListener(RiskDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.back();
    }
}
