/*
 * Keeps three values in the app's SharedPrefs under fixed keys, so one screen can store where a
 * flow started and a later screen can read it back. The setters turn a null tag into "", so reads
 * never see null. The room getter reports -1 until a room has been stored.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

/**
 * Values kept between screens in the app's preferences: the screen tag that opened login (read
 * after login), the screen tag that opened registration (read after registering) and the room
 * the user is in now (-1 when none).
 */
public class TempKeyStore {

	private static final String KEY_LOGIN_FROM = "temp_login_from";
	private static final String KEY_REGISTER_FROM = "temp_register_from";
	private static final String KEY_CURRENT_ROOM = "temp_current_room";

	/**
	 * A null tag is stored as "", so it reads back the same as no tag at all.
	 */
	public static void setLoginFrom(Context context, String tag) {
		SharedPrefs.getInstance(context).putString(KEY_LOGIN_FROM, tag != null ? tag : "");
	}

	/**
	 * Never null: "" when no tag is kept.
	 */
	public static String getLoginFrom(Context context) {
		return SharedPrefs.getInstance(context).getString(KEY_LOGIN_FROM, "");
	}

	public static void setRegisterFrom(Context context, String tag) {
		SharedPrefs.getInstance(context).putString(KEY_REGISTER_FROM, tag != null ? tag : "");
	}

	public static String getRegisterFrom(Context context) {
		return SharedPrefs.getInstance(context).getString(KEY_REGISTER_FROM, "");
	}

	public static void setCurrentRoomKey(Context context, int roomId) {
		SharedPrefs.getInstance(context).putInt(KEY_CURRENT_ROOM, roomId);
	}

	/**
	 * Only forwards to setCurrentRoomKey, so both names write the same key.
	 */
	public static void saveRoomId(Context context, int roomId) {
		setCurrentRoomKey(context, roomId);
	}

	public static int getCurrentRoomKey(Context context) {
		return SharedPrefs.getInstance(context).getInt(KEY_CURRENT_ROOM, -1);
	}
}
