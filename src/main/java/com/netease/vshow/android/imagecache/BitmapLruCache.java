/*
 * LruCache of bitmaps that counts each entry in kilobytes, so maxSize is a KB budget.
 */
package com.netease.vshow.android.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapCache owner;

	BitmapLruCache(BitmapCache bitmapcache, int maxSize) {
		super(maxSize);

		this.owner = bitmapcache;
	}

	protected int sizeOfBitmap(String key, Bitmap value) {

		// Example: a 100×100 ARGB_8888 bitmap is 40000 bytes, counted as 39 KB. A bitmap under 1
		// KB counts as 0.
		return value.getByteCount() / 1024;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
