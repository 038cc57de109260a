/*
 * A JsonArrayCallback whose failure and success methods do nothing, so a caller that passes it
 * discards the outcome of the request.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

final class EmptyResponseHandler implements JsonArrayCallback {

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseText) {
		
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,JSONObject response) {
		
	}

}
