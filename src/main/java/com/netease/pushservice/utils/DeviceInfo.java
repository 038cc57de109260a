/*
 * Static helpers that read device state fresh on each call. The one exception is the fallback id,
 * which getUUID writes once into the same private preferences file ConfigManager uses and reads
 * back afterwards.
 */
package com.netease.pushservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Device facts the push service reports: a stable device id, the network type and the local IP address.
 */
public class DeviceInfo {
	private static final String LOGTAG = LogUtil.makeLogTag(DeviceInfo.class);

	/** The Android id, or a random id kept in the service's preferences where the device has none. */
	public static String getUUID(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty Android id is treated like a missing one. The fallback is a random UUID with
		// its dashes removed, 32 hex characters, and it is stored so later calls return the same
		// value.
		if (id == null || id.length() == 0) {
			android.content.SharedPreferences prefs = ctx.getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
			id = prefs.getString("NETEASE_DEVICE_UUID", null);
			if (id == null) {
				id = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("NETEASE_DEVICE_UUID", id).commit();
			}
		}
		return id;
	}

	public static String getNetworkType(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile links report their subtype, such as "LTE". When the subtype is blank, the type
		// name is used instead, such as "MOBILE".
		return info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? info.getTypeName() : info.getSubtypeName();
	}

	public static String getIp(Context ctx) {
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			while (nets != null && nets.hasMoreElements()) {
				Enumeration<InetAddress> addresses = nets.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Takes the first non-loopback address whose raw form has 4 bytes, so IPv6
					// addresses are skipped. Interface order decides which one wins when several
					// qualify, and any exception or no match gives "".
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOGTAG, "get ip failed", e);
		}
		return "";
	}
}
