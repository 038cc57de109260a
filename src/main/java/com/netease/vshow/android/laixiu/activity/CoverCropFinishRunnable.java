/*
 * Publishes the cropped cover and closes the crop screen with a success result. It hands the
 * activity's croppedBitmap to the shared AnchorCoverTips instance, dismisses the progress dialog,
 * clears the temporary cache, and returns the launching intent with RESULT_OK.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;

class CoverCropFinishRunnable implements Runnable {

  final LiveReadyCoverCropActivity activity;

  CoverCropFinishRunnable(LiveReadyCoverCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AnchorCoverTips imageHelper = AnchorCoverTips.getInstance();
    imageHelper.setCoverBitmap(activity.croppedBitmap);
    activity.dismissProgressDialog();
    activity.clearTempCache();
    Intent intent = activity.getIntent();
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

}
