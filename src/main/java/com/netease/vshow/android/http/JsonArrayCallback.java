package com.netease.vshow.android.http;

import a.a.a.a.e_2;

import org.json.c_2;

public interface JsonArrayCallback {
	
	public void onSuccess(String url, int statusCode, e_2[] headers, c_2 response);
	
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable e, String errorResponse);
}
