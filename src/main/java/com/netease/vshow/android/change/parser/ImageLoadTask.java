/*
 * Produces the bitmap for one image request, then posts an ImageDisplayTask to the loader's
 * handler, which reads the bitmap field this task writes. The file is decoded directly only when
 * filePath matches expectedPath. Otherwise, or if that decode fails, the loader's sampled decode
 * from url is used.
 */
package com.netease.vshow.android.change.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {

	final ImageView target;
	final String filePath;
	final String url;
	Bitmap bitmap;
	final boolean isThumbnail;
	final int rotation;
	final LocalImageLoader loader;
	final String expectedPath;

	ImageLoadTask(LocalImageLoader loader, String filePath, String expectedPath,
			String url, boolean isThumbnail, int orientation, ImageView target) {
		this.loader = loader;
		this.filePath = filePath;
		this.expectedPath = expectedPath;
		this.url = url;
		this.isThumbnail = isThumbnail;
		this.rotation = orientation;
		this.target = target;
	}

	@Override
	public void run() {
		try {
			if (filePath != null && filePath.equals(expectedPath)) {
				bitmap = BitmapFactory.decodeFile(filePath);
			}

			// Exceptions from either decode are printed and leave bitmap null.
			if (bitmap == null) {
				bitmap = loader.decodeSampled(url, isThumbnail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A nonzero rotation makes a rotated copy; for example, 90 degrees turns a 100x200 bitmap
		// into 200x100.
		if (rotation != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			matrix.setRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		}

		if (bitmap != null) {
			// Thumbnails get a suffix on the cache key so they don't share an entry with the
			// full-size bitmap of the same file.
			loader.cacheBitmap(isThumbnail ? filePath + "256256" : filePath,
					bitmap);
		}

		// Posted even when no bitmap was produced, so the display side always receives a result.
		loader.handler.post(new ImageDisplayTask(this));
	}
}
