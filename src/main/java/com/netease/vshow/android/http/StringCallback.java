package com.netease.vshow.android.http;

import a.a.a.a.e_2;

public interface StringCallback {
	
	public void onSuccess(String url, int statusCode, e_2[] headers, String response);
	
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable e, String errorResponse);
}
