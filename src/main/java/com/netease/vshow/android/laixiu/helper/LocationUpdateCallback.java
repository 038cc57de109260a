/*
 * Stateless JsonArrayCallback for the longitude and latitude update request; each outcome writes
 * one debug line under the "location" tag, the failure with its HTTP status code and the success
 * with the whole JSON reply.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

/**
 * The location report's reply is not needed; both outcomes are only logged.
 */
class LocationUpdateCallback implements JsonArrayCallback {

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		Logger.logDebugTagged("location", "updateLgtAndLat-onFailure:" + statusCode);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.logDebugTagged("location", "updateLgtAndLat-onSuccess:" + response);
	}
}
