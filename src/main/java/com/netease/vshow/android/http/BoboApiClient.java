/*
 * Passes a room request straight to ApiClient.postArray with the same url, params and callback,
 * and adds no behaviour of its own.
 */
package com.netease.vshow.android.http;

import com.loopj.android.http.RequestParams;

/**
 * Room requests: a POST through ApiClient whose JSON-object reply goes to the callback.
 */
public class BoboApiClient {

	public static void request(String url, RequestParams params, JsonArrayCallback callback) {
		ApiClient.postArray(url, params, callback);
	}
}
