/*
 * Finishes a thumbnail load started by loadThumb. On success it passes the downloaded bitmap to
 * the owner's compressBitmapRecycled with the stored limits. On failure or cancel it passes the
 * bundled share_bobo drawable instead. Only the start event leaves the callback unreached.
 */
package com.netease.vshow.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {

	final AbstractShareChannel owner;
	final Context context;
	/**
	 * maxBytes is compared with the bitmap's row bytes times height; size is the square edge used
	 * when scaling.
	 */
	final int maxBytes;
	final int size;
	final ImageCallback callback;

	ShareImageLoadListener(AbstractShareChannel owner, Context context, int maxBytes, int size, ImageCallback callback) {
		this.owner = owner;
		this.context = context;
		this.maxBytes = maxBytes;
		this.size = size;
		this.callback = callback;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bobo);
		owner.compressBitmapRecycled(bm, this.maxBytes, this.size, callback);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// compressBitmapRecycled ends up recycling loadedImage, either directly or after cropping
		// it.
		owner.compressBitmapRecycled(loadedImage, this.maxBytes, this.size, callback);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Bitmap bm = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.share_bobo);
		owner.compressBitmapRecycled(bm, this.maxBytes, this.size, callback);
	}

}
