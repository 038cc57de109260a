/*
 * Listens for an image load on the profile edit screen and acts only when it completes. It blurs
 * the loaded bitmap with radius 10 and sets the result on the cover view.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.vshow.android.utils.BitmapUtils;

class HomeMineEditImageLoadingListener implements ImageLoadingListener {
    final HomeMineEditActivity activity;

    HomeMineEditImageLoadingListener(HomeMineEditActivity homeMineEditActivity) {
        this.activity = homeMineEditActivity;
    }

    /**
     * Start, failure and cancel callbacks are empty, so the cover keeps whatever it showed before.
     */
    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The blurred bitmap, not loadedImage, is what reaches coverView.
        Bitmap blurBitmap = BitmapUtils.blurBitmapWithRadius(this.activity, loadedImage, 10);
        this.activity.coverView.setImageBitmap(blurBitmap);
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
