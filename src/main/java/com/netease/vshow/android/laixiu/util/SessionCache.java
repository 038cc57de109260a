/*
 * Holds process-wide static state: two string lists and a current channel string.
 */
package com.netease.vshow.android.laixiu.util;

import java.util.ArrayList;

/**
 * Static session caches that are reset together by clearAll().
 */
public class SessionCache {
	public static ArrayList<String> recentItems;
	public static ArrayList<String> pendingItems;
	public static String currentChannel;

	static {
		recentItems = new ArrayList<String>();
		pendingItems = new ArrayList<String>();
	}

	/**
	 * The lists are emptied in place, so other code holding the same list references sees them
	 * empty. currentChannel is null until the first clearAll sets it to "".
	 */
	public static void clearAll() {
		recentItems.clear();
		pendingItems.clear();
		currentChannel = "";
	}

}
