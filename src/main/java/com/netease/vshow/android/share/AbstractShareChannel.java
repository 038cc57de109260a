/*
 * Base for share channels. It turns bundled drawables into JPEG files on external storage and
 * turns a cover URL into a square thumbnail for an ImageCallback. loadThumb either decodes a
 * bundled drawable or asks the shared ImageLoader for a resized copy. Each route ends in
 * compressBitmapRecycled, which crops to a square, scales it down when its pixel bytes exceed a
 * limit, hands both bitmaps to the callback and then recycles them.
 */
package com.netease.vshow.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

public abstract class AbstractShareChannel implements ShareChannel {

	protected String getDefaultCoverPath(Context context) {
		String filename = "h5_share_default_cover.jpg";
		return saveDrawableToFile(context, R.drawable.h5_share_default_cover, filename);
	}

	/**
	 * Writes the drawable as a quality-100 JPEG in a folder under the external storage dir and
	 * returns that path. Any exception is swallowed, so the same path is returned even when
	 * nothing was written.
	 */
	protected String saveDrawableToFile(Context context, int imgRes, String filename) {
		File folder = new File(StoragePaths.externalStorageDir + "/BoBo/log");
		File image = new File(StoragePaths.externalStorageDir + "/BoBo/log/" + filename);
		Bitmap bm;
		try {
			folder.mkdirs();
			// createNewFile returns false when the file already exists; the old file is then
			// deleted and created again so the new image replaces it.
			if (!image.createNewFile()) {
				image.delete();
				image.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(image);
			bm = BitmapFactory.decodeResource(context.getResources(), imgRes);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}
		return StoragePaths.externalStorageDir + "/BoBo/log/" + filename;
	}

	protected void loadThumb(Context context, String imgUrl, final int maxCount, final int maxSize,
			final ImageCallback callback) {
		// An empty or non-http URL never reaches the loader: the marker value picks the default
		// cover drawable, and any other value picks the share_bobo drawable.
		if (TextUtils.isEmpty(imgUrl) || !imgUrl.startsWith("http")) {
			// "H5_SHARE_DEFAULT_COVER" marks the bundled default cover
			if ("H5_SHARE_DEFAULT_COVER".equals(imgUrl)) {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.h5_share_default_cover);
				compressBitmapRecycled(bm, maxCount, maxSize, callback);
			} else {
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bobo);
				compressBitmapRecycled(bm, maxCount, maxSize, callback);
			}
			return;
		}
		// resizeUrl asks for a maxSize by maxSize image; ShareImageLoadListener then finishes the
		// crop and scale on every outcome.
		imgUrl = ImageUrlUtils.resizeUrl(imgUrl, maxSize, maxSize, 1);
		ImageLoader.getInstance().loadImage(imgUrl,
				new ShareImageLoadListener(this, context, maxCount, maxSize, callback));
	}

	/**
	 * Unlike compressBitmapRecycled, this never recycles origin. After the callback it recycles
	 * only the bitmap passed as loaded, and only when that bitmap is not origin itself, so the
	 * caller keeps a usable origin.
	 */
	protected void compressBitmap(Bitmap origin, int maxCount, int maxSize, ImageCallback callback) {
		Bitmap cropped = BitmapUtils.cropToSquare(origin);
		if (cropped == origin) {
			cropped = origin;
		}
		Bitmap res = cropped;
		if ((cropped.getRowBytes() * cropped.getHeight()) > maxCount) {
			res = Bitmap.createScaledBitmap(cropped, maxSize, maxSize, true);
		}
		callback.onBitmapReady(cropped, res);
		if (res != origin && res != null && !res.isRecycled()) {
			res.recycle();
		}
	}

	protected String getDefaultIconPath(Context context) {
		String filename = "share_bobo.jpg";
		return saveDrawableToFile(context, R.drawable.share_bobo, filename);
	}

	/**
	 * Takes ownership of origin. Once a cropped copy replaces it, origin is recycled, and after
	 * onBitmapReady both the square and the scaled result are recycled. Callers must not reuse
	 * origin, and the callback must not keep either bitmap.
	 */
	protected void compressBitmapRecycled(Bitmap origin, int maxCount, int maxSize, ImageCallback callback) {
		Bitmap src = origin;
		Bitmap res = BitmapUtils.cropToSquare(src);
		// cropToSquare may return its own input; only a distinct copy lets origin be freed here.
		if (res != src) {
			src.recycle();
			src = res;
		}
		// Row bytes times height is the pixel buffer size. For example, a 300x300 ARGB_8888 square
		// is 1200*300 = 360000 bytes, which is over a 32768 limit, so it is scaled to maxSize
		// square.
		if ((res.getRowBytes() * res.getHeight()) > maxCount) {
			res = Bitmap.createScaledBitmap(res, maxSize, maxSize, true);
		}
		callback.onBitmapReady(src, res);

		if (res != null && !res.isRecycled()) {
			res.recycle();
		}
		// When no scaling happened, src and res are the same bitmap and were freed just above, so
		// this check skips it.
		if (src != res && src != null && !src.isRecycled()) {
			src.recycle();
		}
	}
}
