/*
 * Click handler that only dismisses the given dialog, leaving PropPurchaseActivity open and its
 * state untouched.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
  final PropPurchaseActivity activity;
  final Dialog dialog;

  DialogCancelListener(PropPurchaseActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
  	
    dialog.dismiss();
  }
}
