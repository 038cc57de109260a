/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): the client settings. */
package com.netease.urs.android.http;

public class HttpConfig {

	private String charset = "UTF-8";
	private int connectTimeout = 15000;
	private int readTimeout = 20000;

	public String getCharset() {
		return charset;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}
}
