package com.netease.vshow.android.listener;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.netease.vshow.android.entity.Gift;

/**
 * onGiftLoaded passes the gift together with its images, keyed by int.
 */
public interface GiftViewCallback {
	public void onGiftSelected(Gift gift);

	public void onGiftCountChanged(int giftId, int count);

	public void onDismiss();

	public void onGiftLoaded(Gift gift, SparseArray<Bitmap> giftImgs);

	public void onReset();
}
