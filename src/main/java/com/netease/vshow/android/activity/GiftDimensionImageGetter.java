/*
 * Image getter for Html text that reads each img source as a drawable resource id and sizes it to
 * 1.25 times the gift_common_size dimension.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.R;

class GiftDimensionImageGetter implements Html.ImageGetter {
    final SVipMallGiftPurchaseActivity activity;

    GiftDimensionImageGetter(SVipMallGiftPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        int size = (int)(activity.getResources().getDimension(R.dimen.gift_common_size) * 1.25f);
        // The source must be a decimal resource id; any other text throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable d = activity.getResources().getDrawable(id);
        // Bounds are square with side size, e.g. a 32px dimension gives 40. If the size truncates
        // to 0, the width falls back to the intrinsic width and the height stays 0.
        d.setBounds(0, 0, size == 0 ? d.getIntrinsicWidth() : size, size);
        return d;
    }
}
