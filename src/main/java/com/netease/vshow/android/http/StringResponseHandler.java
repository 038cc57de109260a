package com.netease.vshow.android.http;

import a.a.a.a.e_2;

import com.b.a.a.an;

public class StringResponseHandler extends an {

	private StringCallback callback;
	private String url;

	public StringResponseHandler(String u, StringCallback callback) {
		this.callback = callback;
		this.url = u;
	}
	
	@Override
	public void a(int statusCode, e_2[] headers, String responseBody) {
		if( null != callback ){
			callback.onSuccess(url, statusCode, headers, responseBody);
		}
	}

	@Override
	public void a(int statusCode, e_2[] headers, String errorResponse,
			Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, errorResponse);
		}
	}
	
}
