/*
 * Builds resized image URLs by appending w, h and an optional q query parameter in
 * getThumbnailUrl; all the URL aliases and the displayImage overloads route through it before
 * handing the URL to Universal Image Loader. The rest are independent helpers: an Html.ImageGetter
 * that maps img sources to drawable resources, bitmap transforms that draw into new bitmaps, EXIF
 * rotation reading, releasing a view's images, and path-to-URI conversion.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sized image URLs, image getters for Html.fromHtml and small bitmap helpers.
 */
public class ImageUrlUtils {

	/**
	 * Asks the image host for a width x height copy: the size goes into the query, so an
	 * existing query is kept. A quality of 0 leaves the host's default. Only http(s) URLs are
	 * changed; local paths, empty URLs and sizes of 0 come back as given.
	 */
	public static String getThumbnailUrl(String url, int width, int height, int quality) {
		// For an http URL ending in "a.jpg?v=2", a size of 100 x 80 and quality 90 append
		// "&w=100&h=80&q=90"; without a query, the first separator is "?".
		if (TextUtils.isEmpty(url) || width <= 0 || height <= 0
				|| !(url.startsWith("http://") || url.startsWith("https://"))) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.indexOf('?') < 0 ? '?' : '&');
		sb.append("w=").append(width).append("&h=").append(height);
		// A negative quality is treated like 0.
		if (quality > 0) {
			sb.append("&q=").append(quality);
		}
		return sb.toString();
	}

	/**
	 * All the overloads below take the same path; those without a quality pass 0.
	 */
	public static String getThumbnailUrl(String url, int width, int height) {
		return getThumbnailUrl(url, width, height, 0);
	}

	public static String getResizedUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String getResizedUrl(String url, int width, int height) {
		return getThumbnailUrl(url, width, height, 0);
	}

	public static String buildSizedUrl(String url, int width, int height) {
		return getThumbnailUrl(url, width, height, 0);
	}

	public static String buildResizedUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String buildThumbnailUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String buildImageUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String buildUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String getImageUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String getResizedImageUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String getScaledImageUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String thumbnailUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	public static String resizeUrl(String url, int width, int height, int quality) {
		return getThumbnailUrl(url, width, height, quality);
	}

	/**
	 * Shows a size x size copy of the image.
	 */
	public static void displayImage(String url, ImageView view, int size) {
		// Requests a square size; with a size of 0 or less, the URL is loaded unchanged.
		ImageLoader.getInstance().displayImage(getThumbnailUrl(url, size, size, 0), view);
	}

	public static void displayImage(String url, ImageView view, int size, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(getThumbnailUrl(url, size, size, 0), view, options);
	}

	public static void loadImage(String url, ImageView view, int size) {
		displayImage(url, view, size);
	}

	/**
	 * For Html.fromHtml: an img src holds a drawable resource id, drawn at the height of the given
	 * dimension resource with its own aspect ratio.
	 */
	public static Html.ImageGetter createImageGetter(final Context context, final int dimenRes) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// A non-numeric src throws NumberFormatException and an unknown id throws
				// Resources.NotFoundException; both are RuntimeExceptions, so either makes the
				// getter return null.
				try {
					Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source.trim()));
					int height = context.getResources().getDimensionPixelSize(dimenRes);
					int width = height;
					if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
						// Example: a 60 x 30 drawable with a 20 px dimension gets bounds of 40 x
						// 20; the integer division truncates, and a drawable with no intrinsic
						// size is drawn square.
						width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
					}
					drawable.setBounds(0, 0, width, height);
					return drawable;
				} catch (RuntimeException e) {
					// Not a resource id of this app.
					return null;
				}
			}
		};
	}

	public static Html.ImageGetter getImageGetter(Context context, int dimenRes) {
		return createImageGetter(context, dimenRes);
	}

	/**
	 * A round copy of the image, cut from its centre; the source is left as it is.
	 */
	public static Bitmap processBitmap(Bitmap source) {
		if (source == null) {
			return null;
		}
		// The shorter side sets the diameter: a 300 x 200 bitmap gives a 200 x 200 output.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the shader so the centre square lines up with the output: for 300 x 200 it moves
		// left by 50 and not at all vertically.
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// Pixels outside the circle stay transparent, because a newly created ARGB_8888 bitmap
		// starts cleared.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * A new bitmap with a border of the given width and colour around the image.
	 */
	public static Bitmap addBorder(Bitmap source, int borderWidth, int color) {
		// Each side grows by twice borderWidth: 100 x 50 with a width of 4 gives 108 x 58.
		Bitmap output = Bitmap.createBitmap(source.getWidth() + borderWidth * 2,
				source.getHeight() + borderWidth * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// The colour fills the whole canvas first and the image then covers all but the outer
		// band, so transparent pixels in the image show the border colour through.
		canvas.drawColor(color);
		canvas.drawBitmap(source, borderWidth, borderWidth, null);
		return output;
	}

	/**
	 * The EXIF rotation of the image in degrees (0, 90, 180 or 270); 0 when there is none.
	 */
	@SuppressLint("NewApi")
	public static int readRotation(Context context, Uri uri) {
		try {
			ExifInterface exif;
			// A URI with no scheme or the file scheme is read by path; anything else, such as
			// content, goes through the content resolver.
			if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
				exif = new ExifInterface(uri.getPath());
			} else {
				InputStream in = context.getContentResolver().openInputStream(uri);
				// The platform ExifInterface has an InputStream constructor only from API 24; the
				// lint check for it is suppressed on this method.
				exif = new ExifInterface(in);
				in.close();
			}
			// Mirrored and transposed orientations fall to the default and count as 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file reports 0, the same as an upright image.
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Context context, int degrees, Bitmap source) {
		Matrix matrix = new Matrix();
		// createBitmap fits the output to the rotated bounds, so 90 degrees on a 400 x 300 image
		// gives 300 x 400; the last argument turns on filtering.
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Lets go of the images a page holds, so they can be collected.
	 */
	public static void releaseView(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view == null) {
			return;
		}
		// Backgrounds are cleared on every view, and children are handled the same way
		// recursively, so one call on a root releases a whole page.
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				releaseView(group.getChildAt(i));
			}
		}
	}

	public static Uri toUri(Context context, String path) {
		// Wraps the path as a file URI; a null path throws from the File constructor.
		return Uri.fromFile(new File(path));
	}

	/**
	 * A local path as the file:// URI the image loader reads.
	 */
	public static String toUri(String path) {
		// Prefixes the path with the loader's file scheme; getThumbnailUrl leaves such a string
		// unchanged because it isn't http(s), so displayImage loads it as given.
		return ImageDownloader.Scheme.FILE.wrap(path);
	}
}
