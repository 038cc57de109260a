/*
 * Reads optional values from a JSONObject without throwing. Each getter returns the stored value,
 * or the given default (null for objects, arrays and strings) when the key is absent, holds JSON
 * null, or cannot be converted. Conversion errors, and a null json argument, are caught and logged
 * through Logger.logThrowable.
 */
package com.netease.vshow.android.change.parser;

import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	public static Boolean getBoolean(JSONObject json, String key, boolean def) {
		Boolean value = def;

		try {
			// org.json converts compatible values, so the string "true" reads as true; a value
			// such as "yes" throws and the default is kept.
			if (json.has(key) && !json.isNull(key)) {
				value = json.getBoolean(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}

	public static Integer getInteger(JSONObject json, String key, int def) {
		Integer value = def;

		try {
			if (json.has(key) && !json.isNull(key)) {
				// A numeric string like "12" is coerced to 12, and a double such as 12.7 is
				// truncated to 12.
				value = json.getInt(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}

	/**
	 * def is a boxed Long and may itself be null, in which case a missing key yields null.
	 */
	public static Long getLong(JSONObject json, String key, Long def) {
		Long value = def;

		try {
			if (json.has(key) && !json.isNull(key)) {
				value = json.getLong(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		JSONObject value = null;

		try {
			if (json.has(key) && !json.isNull(key)) {
				value = json.getJSONObject(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}
	
	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray value = null;

		try {
			if (json.has(key) && !json.isNull(key)) {
				value = json.getJSONArray(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}

	public static String getString(JSONObject json, String key) {
		String value = null;

		try {
			if (json.has(key) && !json.isNull(key)) {
				value = json.getString(key);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return value;
	}
}
