/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): joins parts[start..end] (both included) with a separator. */
package com.netease.urs.android.http.utils;

public class StringUtil {

	public static String join(String separator, String[] parts, int start, int end) {
		StringBuilder sb = new StringBuilder();
		for (int k = start; k <= end && k < parts.length; k++) {
			if (k > start) {
				sb.append(separator);
			}
			sb.append(parts[k]);
		}
		return sb.toString();
	}
}
