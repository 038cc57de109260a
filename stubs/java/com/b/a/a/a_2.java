/* Stand-in for loopj android-async-http 1.4.x AsyncHttpClient as obfuscated in the app ("com.b.a.a.a_2"): hands on to the real com.loopj.android.http.AsyncHttpClient 1.4.9. */
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

	public void a(String header, String value) {
		addHeader(header, value);
	}

	public void a(int timeout) {
		setTimeout(timeout);
	}

	public void a(String url, af params, ai handler) {
		post(url, params, handler);
	}

	public void b(String url, af params, ai handler) {
		get(url, params, handler);
	}
}
