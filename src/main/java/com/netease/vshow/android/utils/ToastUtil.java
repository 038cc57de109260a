/*
 * Shows a toast with the given text on each call, short or long, through Toast.makeText and show.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts by text.
 */
public class ToastUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
