/*
 * Callback that JsonObjectHandler calls with the request URL. Success passes a JSON array to
 * onSuccess2. Failure passes the body as a string, or null.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

public interface JsonObjectCallback {
	
	public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response);
	
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse);
}
