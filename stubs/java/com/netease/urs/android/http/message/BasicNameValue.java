/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a plain name-value pair. */
package com.netease.urs.android.http.message;

import com.netease.urs.android.http.NameValuePair;

public class BasicNameValue implements NameValuePair {

	private final String name;
	private final String value;

	public BasicNameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
