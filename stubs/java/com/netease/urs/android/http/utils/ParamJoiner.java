/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): joins a map as key=value pairs with a separator, in the map's order. */
package com.netease.urs.android.http.utils;

import java.util.Map;

public class ParamJoiner {

	public static String join(String separator, Map map) {
		StringBuilder sb = new StringBuilder();
		for (Object o : map.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}
}
