/*
 * Takes a Throwable and returns without using it.
 */
package com.netease.vshow.android.mobilelive.json;

public class ThrowableSwallower {
	public static void swallow(final Throwable throwable) {
	}
	
}
