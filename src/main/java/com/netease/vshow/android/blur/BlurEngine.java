/*
 * Contract for a blur backend: blur one bitmap into another, then free its resources.
 */
package com.netease.vshow.android.blur;

import android.graphics.Bitmap;

public interface BlurEngine {
    public void release();
    public void applyBlur(float blurRadius, Bitmap inBitmap, Bitmap outBitmap);

}
