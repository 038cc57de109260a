/*
 * Image-loader callback for a picture message: when the download finishes it clips the bitmap
 * through the holder's roundBitmap and puts the result in that holder's bubble image. Cancel,
 * failure and start do nothing.
 */
package com.netease.vshow.android.change.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ChatImageLoadListener implements ImageLoadingListener {
    final ChatTextHolder holder;
    ChatImageLoadListener(ChatTextHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bm) {
        // The view argument is not used; the target is always the bubble image of the holder given
        // at construction.
        holder.binding.bubbleImage.setImageDrawable(new BitmapDrawable(holder.owner.context.getResources(), holder.roundBitmap(bm)));
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }
}
