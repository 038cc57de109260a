package com.netease.vshow.android.listener;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.netease.vshow.android.entity.Gift;

/**
 * Progress of loading the frames of a gift animation (GiftFrameLoader); onLoadComplete passes the
 * frames keyed by index.
 */
public interface GiftViewCallback {
	public void onLoadStarted();

	public void onLoadProgress(int loaded, int total);

	public void onLoadComplete(Gift gift, SparseArray<Bitmap> frames);

	public void onLoadFailed(Gift gift);

	public void onLoadCancelled();
}
