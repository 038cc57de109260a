/* Stand-in for loopj android-async-http 1.4.x AsyncHttpClient used for entity posts, as obfuscated in the app ("com.b.a.a.am"). */
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;

public class am extends AsyncHttpClient {

	public void a(String header, String value) {
		addHeader(header, value);
	}

	public void a(Context context, String url, HttpEntity entity, String contentType, ai handler) {
		post(context, url, entity, contentType, handler);
	}
}
