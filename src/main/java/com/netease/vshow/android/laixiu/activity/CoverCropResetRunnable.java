/*
 * Discards a crop attempt and lets the crop activity redraw: it frees the cropped bitmap,
 * dismisses the progress dialog, clears the temporary cache and calls postUpdate.
 */
package com.netease.vshow.android.laixiu.activity;

class CoverCropResetRunnable implements Runnable {

  final LiveReadyCoverCropActivity activity;

  CoverCropResetRunnable(LiveReadyCoverCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Recycling and nulling together stop later code from drawing a recycled bitmap.
    if (activity.croppedBitmap != null && !activity.croppedBitmap.isRecycled()) {
      activity.croppedBitmap.recycle();
      activity.croppedBitmap = null;
    }
    activity.dismissProgressDialog();
    activity.clearTempCache();
    activity.postUpdate();
  }

}
