package com.netease.vshow.android.listener;

/**
 * Called when the network state changes, with the network type and whether it is Wi-Fi.
 */
public interface NetworkStateListener {
	public void onToggle(int type, boolean isWifi);
}
