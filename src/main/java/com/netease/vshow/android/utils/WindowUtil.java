/*
 * Static window helpers. setupWindow adds the translucent-status flag where the API allows it, and
 * init, initWindow and applyWindowStyle all forward to it unchanged, so every caller gets the same
 * effect. The action-bar helpers do nothing on a null bar, which getActionBar gives when the
 * window has none.
 */
package com.netease.vshow.android.utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the full-screen pages: a translucent status bar (the pages tint it
 * themselves) and the action-bar compat helpers of the old home page.
 */
public class WindowUtil {

	/**
	 * Makes the status bar translucent on API 19 and later; earlier systems are left as they are.
	 */
	public static void setupWindow(Context context, Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static void init(Context context, Window window) {
		setupWindow(context, window);
	}

	public static void initWindow(Context context, Window window) {
		setupWindow(context, window);
	}

	public static void applyWindowStyle(Context context, Window window) {
		setupWindow(context, window);
	}

	/**
	 * The action bar exists from API 11 on.
	 */
	public static boolean supportsActionBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static void configureActionBar(ActionBar actionBar, boolean hideTitle) {
		if (actionBar != null) {
			// One flag hides both the title and the home icon; passing false shows both again.
			actionBar.setDisplayShowTitleEnabled(!hideTitle);
			actionBar.setDisplayShowHomeEnabled(!hideTitle);
		}
	}

	public static void setActionBarBackground(ActionBar actionBar, Drawable background) {
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(background);
		}
	}
}
