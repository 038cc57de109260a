/*
 * Records the content view's size after layout for GiftCombinationView. Layouts where either
 * dimension is still zero are skipped and the listener stays registered; the first non-empty one
 * unregisters it and clears the image.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.ViewTreeObserver;

import com.netease.vshow.android.laixiu.util.Logger;

class GiftCombinationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftCombinationView giftCombination;

    GiftCombinationLayoutListener(GiftCombinationView view) {
        this.giftCombination = view;
    }

    @Override
    public void onGlobalLayout() {
        giftCombination.ownHeight = giftCombination.contentView.getHeight();
        giftCombination.ownWidth = giftCombination.contentView.getWidth();

        if (giftCombination.ownHeight == 0 || giftCombination.ownWidth == 0) {
            return;
        }
        // removeOnGlobalLayoutListener exists from API 16 onward.
        giftCombination.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Logger.logDebugTagged("ansen", "mOwnWidth--1-->" + giftCombination.ownWidth);
        Logger.logDebugTagged("ansen", "mOwnHeight--1-->" + giftCombination.ownHeight);

        giftCombination.imageView.setImageBitmap(null);
    }
}
