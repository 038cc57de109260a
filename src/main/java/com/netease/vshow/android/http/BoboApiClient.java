package com.netease.vshow.android.http;

import com.b.a.a.af;

/**
 * Room requests: a POST through ApiClient whose JSON-object reply goes to the callback.
 */
public class BoboApiClient {

	public static void request(String url, af params, JsonArrayCallback callback) {
		ApiClient.postArray(url, params, callback);
	}
}
