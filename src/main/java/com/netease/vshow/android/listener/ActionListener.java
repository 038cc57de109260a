/*
 * Callback with a single no-argument method, onDone, for signalling completion.
 */
package com.netease.vshow.android.listener;

public interface ActionListener {
	public void onDone();
}
