package com.netease.vshow.android.utils;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

/**
 * Callback for the open-app report that ignores both success and failure.
 */
final class NoOpJsonHandler implements JsonArrayCallback {

	@Override
	public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject response) {
	}

	@Override
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable error, String errorResponse) {
	}

}
