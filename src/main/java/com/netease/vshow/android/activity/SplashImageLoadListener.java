/*
 * Receives the splash ad image from the image loader and shows it. A bitmap is displayed and
 * counted as an ad impression only when loading completes and the image has a positive width.
 * Cancelled, failed and started events do nothing, so the delayed move to the main screen still
 * happens without an image.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.utils.TrackingEvents;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadListener
    implements ImageLoadingListener
{

    @Override
    public void onLoadingCancelled(String s, View view)
    {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // A zero-width bitmap is treated as no image, so neither the impression nor the view
        // update takes place.
        if(bitmap.getWidth() > 0)
        {
            TrackingEvents.trackSplashShow();
            loadCallback.splashActivity.splashImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
    }

    final SplashLoadCallback loadCallback;

    SplashImageLoadListener(SplashLoadCallback splashloadcallback)
    {
        loadCallback = splashloadcallback;
    }
}
