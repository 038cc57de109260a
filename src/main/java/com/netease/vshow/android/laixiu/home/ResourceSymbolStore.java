/*
 * Keeps one integer per resource id in the per-user preferences, under a key built from
 * "new_symbol_" and the resource's name. Lookups and writes swallow any exception, such as one
 * from an unknown id.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

public class ResourceSymbolStore {
	public static final int[] symbolIds = {
		2131560697,
	};
	
	/**
	 * True only when exactly 0 is stored; a missing entry reads as -1 and so returns false.
	 */
	public final static boolean isSymbolUnset(Context context, int symbolId) {
		int value = getSymbolValue(context, symbolId);
		return value == 0;
	}
	
	// returns -1 when nothing is stored or the resource name can't be resolved
	public final static int getSymbolValue(Context context, int symbolId) {
		int value = -1;
		try {
			String name = context.getResources().getResourceName(symbolId);
			value = UserPrefs.getInstance().getInt("new_symbol_" + name, -1);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * Writes nothing when UserPrefs has not been initialised for a logged-in user, because putInt
	 * then has no preferences to write to.
	 */
	public final static void setSymbolValue(Context context, int symbolId, int value) {
		try {
			String name = context.getResources().getResourceName(symbolId);
			UserPrefs.getInstance().putInt("new_symbol_" + name, value);
		} catch (Exception e) {
		}
	}
}
