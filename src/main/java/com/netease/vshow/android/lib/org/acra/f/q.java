/*
 * Shows a Toast for a string resource with the given length; any RuntimeException from building or
 * showing it is caught and handed to a.b.c with a message instead of propagating.
 */
package com.netease.vshow.android.lib.org.acra.f;

import android.content.Context;
import android.widget.Toast;

/**
 * <p>
 * Utility for displaying a crash Toast.
 * </p>
 * 
 */
public final class q {

	public static void a(Context context, int resId, int length) {
		try {
		Toast.makeText(context, resId, length).show();
		} catch (RuntimeException e) {
			com.netease.vshow.android.lib.org.acra.a_2.b.c(
					com.netease.vshow.android.lib.org.acra.a_2.a,
					"Could not send crash Toast", e);
		}
	}
}
