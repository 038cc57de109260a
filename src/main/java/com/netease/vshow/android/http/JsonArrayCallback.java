/*
 * Callback that JsonArrayHandler calls with the request URL. Success passes a JSON object. Failure
 * passes the body as a string, or null.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface JsonArrayCallback {
	
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response);
	
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse);
}
