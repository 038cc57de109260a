/*
 * Converts dp and sp to pixels using densities kept in static fields, which initDensity refreshes
 * from the display metrics whenever a context is passed; the alias methods all forward to dpToPx
 * or spToPx. getScreenSize feeds decodeBitmap, which reads an image's bounds first and then
 * decodes it with a power-of-two sample size chosen against the screen.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * dp/sp to pixel conversions and screen size. Values are rounded to the nearest pixel, e.g.
 * 10 dp at density 1.5 gives 15.
 */
public class DensityUtils {

	/**
	 * Zero until initDensity has run once, so a conversion with a null context before then returns
	 * 0.
	 */
	private static float density;
	private static float scaledDensity;

	/**
	 * Keeps the display densities for the conversions; they are read again from the context when
	 * it is given.
	 */
	public static void initDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		scaledDensity = dm.scaledDensity;
	}

	public static int dpToPx(Context context, float dp) {
		if (context != null) {
			initDensity(context);
		}
		// Adding 0.5 before the int cast rounds positive values half up: 10 dp at density 2.0
		// gives 20, and 0.3 dp at 1.5 gives (int) 0.95 = 0; negative values round toward zero
		// instead.
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int spToPx(Context context, float sp) {
		if (context != null) {
			initDensity(context);
		}
		// scaledDensity includes the user's font scale, so the same sp gives more pixels when the
		// system font is larger.
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static int toPixels(Context context, float sp) {
		return spToPx(context, sp);
	}

	public static int getScaledSize(Context context, float sp) {
		return spToPx(context, sp);
	}

	/**
	 * first = width, second = height, in pixels.
	 */
	public static IntPair getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		IntPair size = new IntPair();
		size.first = dm.widthPixels;
		size.second = dm.heightPixels;
		return size;
	}

	/**
	 * Decodes the image at the uri, sampled down by powers of two until it fits twice the screen
	 * size; null when it can't be read.
	 */
	public static Bitmap decodeBitmap(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight, so the stream is opened twice; it
			// can't be rewound after this read.
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			IntPair screen = getScreenSize(context);
			int sampleSize = 1;
			// Example: a 4000 x 3000 image on a 1080 x 1920 screen; 4000/1 > 2160, then 4000/2 =
			// 2000 and 3000/2 = 1500 both fit, so sampleSize is 2.
			while (options.outWidth / sampleSize > screen.first * 2
					|| options.outHeight / sampleSize > screen.second * 2) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
