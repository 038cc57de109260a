/*
 * Html image getter that reads each img source as a drawable resource id written in decimal. It
 * scales the drawable to a square 1.25 times the emoji size dimension.
 */
package com.netease.vshow.android.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.R;

class SofaImageGetter implements Html.ImageGetter {
    final LiveBoardFragment fragment;

    SofaImageGetter(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public Drawable getDrawable(final String source) {
        int placeHolderSize = (int) (fragment.roomActivity.getResources().getDimension(R.dimen.live_content_emoji_size) * 1.25f);
        // A non-numeric source throws NumberFormatException.
        int resourceId = Integer.parseInt(source);
        Drawable placeHolderDrawable = fragment.roomActivity.getResources().getDrawable(resourceId);
        // If the size rounds down to 0, the width falls back to the intrinsic width while the
        // height stays 0.
        placeHolderDrawable.setBounds(0, 0, placeHolderSize == 0 ? placeHolderDrawable.getIntrinsicWidth() : placeHolderSize, placeHolderSize);
        return placeHolderDrawable;
    }
}
