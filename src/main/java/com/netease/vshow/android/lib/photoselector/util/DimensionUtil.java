/*
 * Reads screen sizes in pixels: the full display height and the status bar height.
 */
package com.netease.vshow.android.lib.photoselector.util;

import android.content.Context;

public class DimensionUtil {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The status bar height, the part of the screen the popup cannot use. */
	public static int getOffsetHeight(Context context) {
		// Looks up the platform's status_bar_height dimen by name. An id of 0 means it was not
		// found, and the height then falls back to 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
