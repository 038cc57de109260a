/*
 * Receives the square source and the possibly scaled thumbnail; both may be recycled as soon as
 * this returns.
 */
package com.netease.vshow.android.share;

import android.graphics.Bitmap;

interface ImageCallback {
	void onBitmapReady(Bitmap src, Bitmap loaded);
}
