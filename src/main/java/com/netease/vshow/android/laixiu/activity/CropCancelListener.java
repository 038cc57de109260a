/*
 * Click handler that finishes the given crop activity; it sets no result of its own.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

class CropCancelListener implements View.OnClickListener {

  final AbstractCropActivity activity;

  CropCancelListener(AbstractCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }

}
