/*
 * Click listener that forwards every click on its view to the owning risk dialog's close() hook.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RiskDialogFragment owner;

    CloseClickListener(RiskDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
