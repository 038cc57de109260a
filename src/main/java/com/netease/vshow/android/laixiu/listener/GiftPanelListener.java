/*
 * Callbacks from a gift panel: dismissal, reset, a page change from the old to the new position,
 * gift selection, and a gift's loaded bitmaps in a SparseArray.
 */
package com.netease.vshow.android.laixiu.listener;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.netease.vshow.android.laixiu.entity.Gift;

public interface GiftPanelListener {
	public void onDismiss(); 
    public void onReset();
    public void onPageChanged(int oldPosition, int newPosition);
    public void onGiftSelected(Gift g);
    public void onGiftImagesLoaded(Gift g,SparseArray<Bitmap> array);
}
