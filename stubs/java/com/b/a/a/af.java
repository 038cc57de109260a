/* Stand-in for loopj android-async-http 1.4.x RequestParams as obfuscated in the app ("com.b.a.a.af"): hands on to the real com.loopj.android.http.RequestParams 1.4.9. */
package com.b.a.a;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class af extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, long value) {
		put(key, value);
	}

	public void a(String key, Object value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}

	public void a(String encoding) {
		setContentEncoding(encoding);
	}

	public HttpEntity a(ResponseHandlerInterface handler) throws IOException {
		return getEntity(handler);
	}
}
