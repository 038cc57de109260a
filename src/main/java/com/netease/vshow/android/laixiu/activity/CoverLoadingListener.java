/*
 * Receives image-loader callbacks for a cover image and refreshes the LiveReadyActivity cover
 * preview whenever loading ends, whether it was cancelled, completed or failed. On success the
 * loaded bitmap is stored in the shared cover helper only if no cover bitmap is set yet, so an
 * existing cover is kept.
 */
package com.netease.vshow.android.laixiu.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadingListener implements ImageLoadingListener {

  final LiveReadyActivity activity;
  final AnchorCoverTips imageHelper;

  CoverLoadingListener(LiveReadyActivity activity, AnchorCoverTips imageHelper) {
    this.activity = activity;
    this.imageHelper = imageHelper;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    activity.updateCoverPreview();
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    if (imageHelper.getCoverBitmap() == null) {
      imageHelper.setCoverBitmap(bitmap);
    }
    activity.updateCoverPreview();
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    activity.updateCoverPreview();
  }

  /**
   * Nothing happens at start; the preview only changes once loading has ended.
   */
  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

}
