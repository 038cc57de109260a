/*
 * Callback that StringResponseHandler calls with the request URL, the status, the headers and the
 * body text.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

public interface StringCallback {
	
	public void onSuccess(String url, int statusCode, Header[] headers, String response);
	
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse);
}
