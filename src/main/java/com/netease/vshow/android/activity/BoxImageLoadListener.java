/*
 * Only a completed load does anything: it puts the bitmap into the activity's boxBitmap, replacing
 * any earlier one, while start, failure and cancel are ignored.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps the loaded box background; the countdown shows it when it reaches zero.
 */
class BoxImageLoadListener implements ImageLoadingListener {
    final LiveActivity activity;

    BoxImageLoadListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.boxBitmap = bitmap;
    }

    /**
     * After a failed load, boxBitmap keeps whatever value it had before.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
