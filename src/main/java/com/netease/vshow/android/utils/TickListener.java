/*
 * Callback that PeriodicTask runs once per interval on its Handler's thread.
 */
package com.netease.vshow.android.utils;

public interface TickListener{
	void onTick();
}
