/*
 * Lazily created singleton wrapping a SharedPreferences file for the logged-in user. Until init
 * runs while logged in, reads return the given default and writes are dropped. reset discards the
 * instance, so the next getInstance has to be initialised again.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.util.Md5Util;
import com.netease.vshow.android.utils.DeviceUtils;

public class UserPrefs {
	private String userKey;
	private Context context;
	private SharedPreferences prefs;
	private boolean ready;
	
	private static UserPrefs instance = null;
	
	private UserPrefs() {
	}
	
	public static UserPrefs getInstance() {
		if (instance == null) {
			instance = new UserPrefs();
		}
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	public int getInt(String name, int defValue) {
		return prefs != null ? prefs.getInt(name, defValue) : defValue;
	}
	
	public long getLong(String name, long defValue) {
		return prefs != null ? prefs.getLong(name, defValue) : defValue;
	}
	
	// preferences are kept per logged-in user
	public void init(Context context) {
		if (LoginInfo.isLogin()) {
			userKey = Md5Util.md5(DeviceUtils.getPrimaryDeviceId(context) + DeviceUtils.getSecondaryDeviceId(context));
			// ready becomes true only on this logged-in path.
			ready = true;
			this.context = context;
			String userId = LoginInfo.getUserId();
			// The file name embeds the user id, "user_" followed by that id, so each account gets
			// its own store.
			prefs = this.context.getSharedPreferences(
					String.format("user_%1$s", userId), Context.MODE_PRIVATE);
		}
	}
	
	public boolean getBoolean(String name, boolean defValue) {
		return prefs != null ? prefs.getBoolean(name, defValue) : defValue;
	}
	
	public void putInt(String name, int value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(name, value);
			// commit writes synchronously and blocks until the value is stored.
			editor.commit();
		}
	}
	
	public void putLong(String name, long value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(name, value);
			editor.commit();
		}
	}
	
	public void putBoolean(String name, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, value);
			editor.commit();
		}
	}

	/**
	 * True once init has run while logged in; nothing here sets it back to false.
	 */
	public boolean isReady() {
		return ready;
	}
}
