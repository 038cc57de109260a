/*
 * Copies the app's NETEASE_-prefixed manifest meta-data into a private preferences file each time
 * it is constructed, then serves lookups and writes against that file. The meta-data is committed
 * first, so the host-and-port constructor wins over any manifest host or port. A value stored
 * through setProperty lasts until a later construction copies a manifest key of the same name over
 * it.
 */
package com.netease.pushservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The push settings, kept in the preferences "NetEasePushService" that the service reads: the NETEASE_* values of
 * the app's manifest meta-data (NETEASE_DOMAIN, NETEASE_SDK_KEY, ...), the server host and port when given, and
 * the cached signatures and timestamps.
 */
public class ConfigManager {
	private static final String LOGTAG = LogUtil.makeLogTag(ConfigManager.class);
	private static final String NOT_EXIST = "value not exist.";
	private SharedPreferences prefs;

	public ConfigManager(Context context) {
		prefs = context.getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				for (String key : meta.keySet()) {
					if (!key.startsWith("NETEASE_")) {
						continue;
					}
					Object value = meta.get(key);
					// Integers stay ints so getInt readers still work; any other non-null value,
					// booleans and floats included, is stored as its toString text.
					if (value instanceof Integer) {
						editor.putInt(key, (Integer) value);
					} else if (value != null) {
						editor.putString(key, value.toString());
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(LOGTAG, "read meta data failed --> name not found exception", e);
		}
		editor.commit();
	}

	public ConfigManager(String host, int port, Context context) {
		this(context);
		prefs.edit().putString("NETEASE_POMELO_HOST", host).putInt("NETEASE_POMELO_PORT", port).commit();
	}

	/**
	 * Reads through getAll so an int entry also comes back as text, e.g. a stored port 8080 as
	 * "8080"; a missing key yields the NOT_EXIST marker, never null.
	 */
	public String getProperty(String key) {
		Object value = prefs.getAll().get(key);
		return value == null ? NOT_EXIST : value.toString();
	}

	public void setProperty(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
