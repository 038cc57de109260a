/*
 * Close button that finishes PropPurchaseActivity; the clicked view is not consulted.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class PropPurchaseCloseListener implements View.OnClickListener {
  final PropPurchaseActivity activity;

  PropPurchaseCloseListener(PropPurchaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    activity.finish();
  }
}
