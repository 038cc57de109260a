/*
 * Single-method callback with no arguments, fired by the guard board's close click.
 */
package com.netease.vshow.android.view;

public interface EventCallback {
	void onEventFired();
}
