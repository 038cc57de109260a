package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.vshow.android.listener.NetworkStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A broadcast receiver who listens for network connectivity state changes. It
 * then notifies the registered listeners.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * Shared static list; listeners stay registered until removed by other code.
	 */
	public static List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

	/**
	 * Implementation of the <code>onReceive</code> function.
	 * 
	 * @param context
	 *            Context The application context.
	 * @param intent
	 *            Intent The intent (broadcast action) that triggered this call.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isWifiConnected = false;
		boolean isMobileConnected = false;
		// Stays -1 when neither network is connected. When both are connected, mobile is checked
		// last and wins.
		int type = -1;
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			isWifiConnected = true;
			type = ConnectivityManager.TYPE_WIFI;
		}

		NetworkInfo mobileNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
			isMobileConnected = true;
			type = ConnectivityManager.TYPE_MOBILE;
		}
		// True if at least one network is connected.
		boolean isLegionConnected = isWifiConnected || isMobileConnected;
		// Null entries are skipped, so a cleared slot does not stop later listeners.
		for (NetworkStateListener listener : listeners) {
			if (listener != null) {
				listener.onNetworkChanged(type, isLegionConnected);
			}
		}

	}
}
