/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a GET request. */
package com.netease.urs.android.http;

public class HttpGet extends HttpRequest {

	public HttpGet(String url) {
		super(HttpMethod.GET, url);
	}
}
