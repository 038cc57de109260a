/*
 * Mutable holder of two int values with public fields and no checks.
 */
package com.netease.vshow.android.utils;

public class IntPair {
	public int first;
	public int second;
}
