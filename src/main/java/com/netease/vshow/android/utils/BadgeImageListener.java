/*
 * Receives image loader callbacks for one badge icon requested by UserCardLoader; when the
 * download completes, it builds a small bitmap span and appends that span's text to the owner's
 * badgeText. Start, cancel and failure do nothing.
 */
package com.netease.vshow.android.utils;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BadgeImageListener implements ImageLoadingListener {

    /**
     * The loader whose context and badgeText fields this listener reads and appends to.
     */
    final UserCardLoader owner;

    BadgeImageListener(UserCardLoader badgeFragment) {
        owner = badgeFragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        SpannableString segment = SpanUtils.smallBitmapSpan(owner.context, loadedImage);
        owner.badgeText = owner.badgeText + segment.toString();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
