/*
 * Callback with a single no-argument action hook.
 */
package com.netease.vshow.android.utils;

public interface ActionCallback {
	void onAction();
}
