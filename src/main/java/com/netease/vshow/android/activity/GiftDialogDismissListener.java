/*
 * Click listener that dismisses the dialog passed to it on any tap; the purchase screen itself
 * stays open.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class GiftDialogDismissListener implements View.OnClickListener {
    final SVipMallGiftPurchaseActivity activity;
    final Dialog dialog;

    GiftDialogDismissListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
