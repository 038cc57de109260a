/*
 * Callback for collection-event requests that ignores both success and failure, so a report has no
 * retry and no error feedback.
 */
package com.netease.vshow.android.utils;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

final class NoOpCollectionHandler implements JsonArrayCallback {

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {

	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String errorResponse) {
	}

}
