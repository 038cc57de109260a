/*
 * Reads an optional int from a JSONObject; on a missing key or any exception, including a null
 * json, it returns the default.
 */
package com.netease.vshow.android.mobilelive.json;

import org.json.JSONObject;

public class JsonOptionalReader {
	public static Integer optInt(final JSONObject json, final String key, final int defaultValue) {
		final Integer value = defaultValue;
		try {
			if (!json.has(key)) {
				return value;
			}
			return Integer.valueOf(json.getInt(key));
		} catch (final Exception e) {
			// 解析失败时返回默认值
		}
		return value;
	}
}
