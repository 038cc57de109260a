/* Stand-in for loopj android-async-http 1.4.x AsyncHttpClient as obfuscated in the app ("com.b.a.a.a_2"): hands on to the real com.loopj.android.http.AsyncHttpClient 1.4.9. */
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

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

	/**
	 * Each request runs in its own context over the client's one: loopj hands every request the same HttpContext, and
	 * a request finishing while another runs reads the other's connection from it ("Connection has been shut down").
	 */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
	}
}
