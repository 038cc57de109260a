package com.netease.vshow.android.http;

import a.a.a.a.e_2;

import com.b.a.a.q;

import org.json.a_2;
import org.json.c_2;

public class JsonObjectHandler extends q {

	private JsonObjectCallback callback;
	private String url;

	public JsonObjectHandler(String u, JsonObjectCallback callback) {
		this.callback = callback;
		this.url = u;
	}
	
	@Override
	public void a(int statusCode, e_2[] headers, String responseBody,Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, responseBody);
		}
	}

	@Override
	public void a(int statusCode, e_2[] headers, Throwable e, a_2 errorResponse) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void a(int statusCode, e_2[] headers, Throwable e,c_2 errorResponse) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void a(int statusCode, e_2[] headers, a_2 response) {
		if( null != callback){
			callback.onSuccess2(url, statusCode, headers, response);
		}
	}
	
}
