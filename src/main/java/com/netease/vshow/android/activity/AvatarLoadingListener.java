/*
 * Image-loading listener for the activity's ad image. When loading completes it stores the bitmap
 * on the activity, makes the loading view visible and clickable with status text, and paints the
 * bitmap as the refresh icon's background. One second later it posts message 2 to the activity's
 * main handler. Cancel and start events do nothing, and a failure only logs the image URL.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final LiveActivity activity;

    AvatarLoadingListener(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Logger.logDebugWithTag("devtag", (new StringBuilder()).append("onLoadingComplete----->").append(activity.adImageUrl).toString());
        activity.adBitmap = bitmap;
        activity.loadingView.setClickable(true);
        activity.loadingView.setVisibility(View.VISIBLE);
        // The status text is the activity's loginCheckState followed by a string resource.
        activity.loadingText.setText(activity.loginCheckState + activity.getResources().getString(0x7f060414));
        // The bitmap may be null, so the background step is skipped in that case while the text
        // and the delayed message still go ahead.
        if (activity.adBitmap != null) {
            BitmapDrawable bitmapdrawable = new BitmapDrawable(activity.adBitmap);
            // setBackground exists only from API 16; older devices fall back to the deprecated
            // setBackgroundDrawable, which has the same effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                activity.refreshIcon.setBackground(bitmapdrawable);
            else
                activity.refreshIcon.setBackgroundDrawable(bitmapdrawable);
        }
        // obtainMessage ties the message to mainHandler, so what=2 is delivered back to that same
        // handler after 1000 ms.
        Message message = activity.mainHandler.obtainMessage();
        message.what = 2;
        activity.mainHandler.sendMessageDelayed(message, 1000L);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        Logger.logDebugWithTag("devtag", (new StringBuilder()).append("onLoadingFailed----->").append(activity.adImageUrl).toString());
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
