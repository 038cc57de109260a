/*
 * Single-method callback invoked when a red-packet grab is requested.
 */
package com.netease.vshow.android.view;

public interface RedPacketGrabCallback {
	public void onGrab();
}
