/*
 * loopj text response handler that hands the body text, status, headers and request URL to a
 * StringCallback, on success or failure.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;

public class StringResponseHandler extends TextHttpResponseHandler {

	private StringCallback callback;
	private String url;

	public StringResponseHandler(String u, StringCallback callback) {
		this.callback = callback;
		this.url = u;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		// With a null callback the result is dropped silently, and likewise on failure.
		if( null != callback ){
			callback.onSuccess(url, statusCode, headers, responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse,
			Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, errorResponse);
		}
	}
	
}
