/*
 * Scroll observer that is told of resets and of each scroll position change.
 */
package com.netease.vshow.android.view;

public interface ScrollCallback {
	void onReset();
	void onScrollChanged(int y,int oldy,int maxy,int range);
}
