/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): string helpers. */
package com.netease.urs.android.http.utils;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String join(String separator, String[] parts) {
		return StringUtil.join(separator, parts, 0, parts.length - 1);
	}
}
