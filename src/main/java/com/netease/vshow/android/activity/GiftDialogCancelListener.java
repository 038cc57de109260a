/*
 * Click listener that closes the dialog it was built with on any tap and leaves the purchase
 * activity open.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class GiftDialogCancelListener implements View.OnClickListener {
    final SVipMallGiftPurchaseActivity activity;
    final Dialog dialog;

    GiftDialogCancelListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
