package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import com.b.a.a.q;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonObjectHandler extends q {

	private JsonObjectCallback callback;
	private String url;

	public JsonObjectHandler(String u, JsonObjectCallback callback) {
		this.callback = callback;
		this.url = u;
	}
	
	@Override
	public void a(int statusCode, Header[] headers, String responseBody,Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, responseBody);
		}
	}

	@Override
	public void a(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void a(int statusCode, Header[] headers, Throwable e,JSONObject errorResponse) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void a(int statusCode, Header[] headers, JSONArray response) {
		if( null != callback){
			callback.onSuccess2(url, statusCode, headers, response);
		}
	}
	
}
