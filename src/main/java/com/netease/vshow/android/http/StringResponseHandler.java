package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import com.b.a.a.an;

public class StringResponseHandler extends an {

	private StringCallback callback;
	private String url;

	public StringResponseHandler(String u, StringCallback callback) {
		this.callback = callback;
		this.url = u;
	}
	
	@Override
	public void a(int statusCode, Header[] headers, String responseBody) {
		if( null != callback ){
			callback.onSuccess(url, statusCode, headers, responseBody);
		}
	}

	@Override
	public void a(int statusCode, Header[] headers, String errorResponse,
			Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, errorResponse);
		}
	}
	
}
