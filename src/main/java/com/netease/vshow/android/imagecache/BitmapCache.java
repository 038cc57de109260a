/*
 * Process-wide bitmap memory cache reached through static get and put. Only the private
 * constructor creates the LruCache, so getInstance must run once before get or put has any effect.
 * Until then, and below Ice Cream Sandwich, get returns null and put is ignored.
 */
package com.netease.vshow.android.imagecache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

@SuppressLint("NewApi")
public class BitmapCache {
	
	private static LruCache<String, Bitmap> cache;
	private static BitmapCache instance;

	private BitmapCache() {
		super();
		// Budget in KB: maxMemory is in bytes. Example: a 65536 KB heap gives a 4096 KB cache, the
		// same unit BitmapLruCache sizes entries in.
		int maxMemroy = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// android.util.LruCache is absent on older platforms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			cache = new BitmapLruCache(this, maxMemroy/16);
		}
	}
	
	/**
	 * Returns null on a miss as well as when no cache exists.
	 */
	public static Bitmap get(String key) {
		return cache != null ? cache.get(key) : null;
	}
	
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance  = new BitmapCache();
		}
		return instance;
	}
	
	public static void put(String key, Bitmap value) {
		if (cache != null) {
			cache.put(key, value);
		}
	}
	
}
