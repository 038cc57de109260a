/*
 * Lazily created singleton holding a one-slot SparseArray of strings; release nulls both the array
 * and the instance, so the next getInstance builds a fresh one.
 */
package com.netease.vshow.android.laixiu.home;

import android.util.SparseArray;

public class HomeCache {
	private SparseArray<String> names;
	private static HomeCache instance = null;
	
	private HomeCache() {
		names = new SparseArray<String>(1);
	}

	public static HomeCache getInstance() {
		if (instance == null) {
			instance = new HomeCache();
		}
		return instance;
	}
	
	public void release() {
		names = null;
		instance = null;
	}
}
