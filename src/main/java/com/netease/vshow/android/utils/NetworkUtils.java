/*
 * Reports connectivity and local network details. getNetworkType reduces the active NetworkInfo to
 * one of three codes. Every Context-taking check is derived from that code through its int
 * overload, so the checks agree with one another for the same code. The remaining helpers read the
 * first non-loopback IPv4 address and the Wi-Fi MAC address, and run a shell ping whose output is
 * stored in a PingEntity.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.netease.vshow.android.entity.PingEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network state from ConnectivityManager. Types: -1 none, 0 wifi, 1 mobile (any other connected
 * network counts as mobile).
 */
public class NetworkUtils {

	public static final int TYPE_NONE = -1;
	public static final int TYPE_WIFI = 0;
	public static final int TYPE_MOBILE = 1;

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that exists but is not yet connected is reported as TYPE_NONE, the same as
		// having no network.
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkAvailable(getNetworkType(context));
	}

	public static boolean isNetworkAvailable(int type) {
		return type != TYPE_NONE;
	}

	/**
	 * isConnected, isNetworkConnected and isNetworkAvailable are one check under three names. Each
	 * is true for both wifi and mobile.
	 */
	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		return isWifiNetwork(getNetworkType(context));
	}

	public static boolean isWifiNetwork(int type) {
		return type == TYPE_WIFI;
	}

	public static boolean isMobile(Context context) {
		return isMobileNetwork(getNetworkType(context));
	}

	public static boolean isMobileNetwork(Context context) {
		return isMobile(context);
	}

	public static boolean isMobileNetwork(int type) {
		return type == TYPE_MOBILE;
	}

	/**
	 * The first IPv4 address of an interface that is not loopback, or "".
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the machine has no interfaces, so the
			// guard sends that case straight to the empty result.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// IPv6 addresses are skipped even when listed first. The enumeration order of
					// interfaces decides which IPv4 address is returned when there are several.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
		// A missing manager, connection info or address each gives "", so callers never receive
		// null.
		return (wifiInfo != null && wifiInfo.getMacAddress() != null) ? wifiInfo.getMacAddress() : "";
	}

	/**
	 * Pings the host three times and stores the host and the command's output (or the error) in
	 * the entity. Blocks: call it off the main thread.
	 */
	public static void pingHost(String host, PingEntity entity) {
		entity.setDomain(host);
		String out = "";
		try {
			// -c 3 sends three echo requests and -w 10 caps the whole run at ten seconds. The host
			// is appended as the last argument.
			Process process = Runtime.getRuntime().exec("ping -c 3 -w 10 " + host);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Lines are joined with a newline, including one after the last line. readLine returns
			// null once the process closes its output.
			for (String s; (s = reader.readLine()) != null;) {
				out += s + "\n";
			}
			reader.close();
			process.destroy();
		} catch (IOException e) {
			// On an exec or read failure, the exception text replaces anything already read, so
			// ping_ret holds either output or an error, not both.
			out = e.toString();
		}
		entity.setPing_ret(out);
	}
}
