package com.netease.vshow.android.change.parser;

import android.graphics.Bitmap;

public class BitmapScaler {
    /**
     * Scales the bitmap to the given size. A null or recycled bitmap is returned unchanged.
     *
     * @param bitmap The bitmap to scale
     * @param dstWidth Width of dest surface
     * @param dstHeight Height of dest surface
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (null == bitmap || bitmap.isRecycled()) {
            return bitmap;
        }
        // Filtering is off, so scaling uses nearest-neighbour sampling. The source bitmap is left
        // unrecycled, and the caller keeps ownership of both bitmaps.
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
    }
}
