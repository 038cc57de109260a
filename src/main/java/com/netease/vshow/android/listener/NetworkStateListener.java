package com.netease.vshow.android.listener;

/**
 * Called when the network state changes, with the network type and whether any network is connected.
 */
public interface NetworkStateListener {
	public void onNetworkChanged(int type, boolean isConnected);
}
