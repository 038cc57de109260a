/*
 * Maps a level number to a drawable resource by name, such as level 3 to "anchor3", "wealth3" or
 * "charm3", looked up at runtime in the app's own package.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;

public class IconResources {
	public static int getAnchorIconRes(Context context, int level) {
		int resId = context.getResources().getIdentifier("anchor"+level, "drawable",
                context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name, so an unknown level falls back
		// to a fixed resource id.
		if (resId <= 0) {
			resId = 2130837596;
		}
		return resId;
	}
	
	public static int getWealthIconRes(Context context, int level) {
		int resId = context.getResources().getIdentifier("wealth"+level, "drawable",
                context.getPackageName());
		if (resId <= 0) {
			resId = 2130839865;
		}
		return resId;
	}
	
	public static int getCharmIconRes(Context context, int level) {
		int resId = context.getResources().getIdentifier("charm"+level, "drawable",
                context.getPackageName());
		if (resId <= 0) {
			resId = 2130837922;
		}
		return resId;
	}
}
