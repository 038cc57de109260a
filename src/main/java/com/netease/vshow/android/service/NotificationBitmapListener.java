/*
 * Image-loader callback that adds a border to the downloaded anchor avatar and hands it, with the
 * original command intent, to PlayerService to post the live-room notification. Only a completed
 * load acts; the cancel, fail and start callbacks are empty, so no notification appears when the
 * avatar fails to load.
 */
package com.netease.vshow.android.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationBitmapListener implements ImageLoadingListener {
	private final Intent sourceIntent;
	private final PlayerService playerService;
    NotificationBitmapListener(PlayerService playerService,Intent sourceIntent){
        this.playerService = playerService;
        this.sourceIntent = sourceIntent;
    }

    public void onLoadingCancelled(String imageUri, View view) {

    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	// The border width is 5/107 of the image width in integer math, so a 100-pixel-wide avatar
    	// gets 500/107 = 4 pixels.
    	Bitmap bm = ImageUrlUtils.addBorder(loadedImage, loadedImage.getWidth()*5/107, Color.rgb(160, 5, 56));
        playerService.showLiveRoomNotification(sourceIntent, bm);
        // Recycled after notifying; the checks skip a null or already recycled bitmap.
        if (bm != null) {
            if(!bm.isRecycled())
                bm.recycle();
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    public void onLoadingStarted(String imageUri, View view) {

    }
}
