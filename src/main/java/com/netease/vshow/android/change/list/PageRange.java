/*
 * Range that applyChanges redraws alone when dirty is set and isRangeValid holds.
 */
package com.netease.vshow.android.change.list;

class PageRange {

	boolean dirty;
	int rangeCount;
	int rangeStart;

	public boolean isRangeValid(int sizeAfter) {
		return sizeAfter > 0 && rangeStart < sizeAfter && rangeCount > 0;
	}

}
