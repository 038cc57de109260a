package com.netease.vshow.android.http;

import a.a.a.a.e_2;

import org.json.a_2;

public interface JsonObjectCallback {
	
	public void onSuccess2(String url, int statusCode, e_2[] headers, a_2 response);
	
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable e, String errorResponse);
}
