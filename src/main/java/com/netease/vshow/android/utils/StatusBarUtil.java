/*
 * Callers keep the returned SystemBarTintManager and pass it back on the next colour change, so
 * KitKat reuses one manager rather than creating another. On Lollipop and later, and below KitKat,
 * the given manager is handed back unchanged. apply and setFitsSystemWindows2 prepare a
 * translucent bar and keep the content clear of it, and adjustForOrientation toggles fullscreen.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.netease.vshow.android.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status bar colour. From Lollipop the window colours the bar itself; on KitKat the bar is made
 * translucent and the SystemBarTintManager draws the colour under it, so the manager is
 * returned for the next call.
 */
@SuppressLint("NewApi")
public class StatusBarUtil {

	public static SystemBarTintManager setStatusBarDefaultColor(Activity activity, SystemBarTintManager tintManager) {
		// Uses the statusbar_bg colour resource as the default.
		return setStatusBarColor(activity, activity.getResources().getColor(R.color.statusbar_bg), tintManager);
	}

	public static SystemBarTintManager setStatusBarColor(Activity activity, int color, SystemBarTintManager tintManager) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent flag must be cleared and the draws-backgrounds flag set, or
			// setStatusBarColor has no effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Created only on the first KitKat call. A caller that drops the return value gets a
			// new manager every time.
			if (tintManager == null) {
				tintManager = new SystemBarTintManager(activity);
			}
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(color);
		}
		// Below KitKat nothing changes, and the given manager, possibly null, comes back as it
		// was.
		return tintManager;
	}

	public static SystemBarTintManager setColor(Activity activity, int color, SystemBarTintManager tintManager) {
		return setStatusBarColor(activity, color, tintManager);
	}

	/**
	 * Lets the content root keep clear of a translucent status bar; call it after setContentView.
	 */
	public static void setFitsSystemWindows2(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content != null && content.getChildCount() > 0) {
			View root = content.getChildAt(0);
			// Only the first child of the content frame gets the flag, so it pads itself below the
			// bar. Views deeper in the tree are not changed.
			root.setFitsSystemWindows(true);
		}
	}

	/**
	 * Hides the status bar in landscape and shows it again in portrait.
	 */
	public static void adjustForOrientation(Activity activity) {
		Window window = activity.getWindow();
		// Reads the current configuration, so it must be called again after each orientation
		// change. Square or undefined orientation shows the bar.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Makes the status bar translucent; call it before the window's content is set.
	 */
	public static void apply(Context context, Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Below KitKat the window is left unchanged.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
