/*
 * Click handler for a PropPurchaseActivity dialog; closing the dialog is its only effect, and the
 * activity keeps running.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
  final PropPurchaseActivity activity;
  final Dialog dialog;

  DialogDismissListener(PropPurchaseActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
