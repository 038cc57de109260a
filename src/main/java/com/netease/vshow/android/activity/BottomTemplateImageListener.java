/*
 * Stores a loaded bitmap in the activity's resultBitmapB, and otherwise only logs a failure
 * together with the activity's bottomImageUrl; start and cancel are ignored.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps the loaded lottery background; the countdown shows it when it reaches zero.
 */
class BottomTemplateImageListener implements ImageLoadingListener {
    final FamilyActivity activity;

    BottomTemplateImageListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason reason) {
        // A failed load leaves resultBitmapB unchanged.
        Logger.logDebugWithTag("jorin", "onLoadingFailed----->" + this.activity.bottomImageUrl);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Each completed load replaces the previous bitmap, so the last load to finish wins.
        this.activity.resultBitmapB = bitmap;
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
