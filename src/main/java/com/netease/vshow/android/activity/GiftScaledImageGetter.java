/*
 * Sizes Html image drawables the same way as the dimension-based getter, but from a scale passed
 * in. The side is scale * 1.25 truncated, e.g. scale 24 gives 30.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class GiftScaledImageGetter implements Html.ImageGetter {
    final SVipMallGiftPurchaseActivity activity;
    final float scale;

    GiftScaledImageGetter(SVipMallGiftPurchaseActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public Drawable getDrawable(String source) {
        int size = (int)(scale * 1.25f);
        int id = Integer.parseInt(source);
        Drawable d = activity.getResources().getDrawable(id);
        // A scale below 0.8 truncates to 0, so the width falls back to the intrinsic width and the
        // height is 0.
        d.setBounds(0, 0, size == 0 ? d.getIntrinsicWidth() : size, size);
        return d;
    }
}
