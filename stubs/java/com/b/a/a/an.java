/* Stand-in for loopj android-async-http 1.4.x TextHttpResponseHandler as obfuscated in the app ("com.b.a.a.an"): the real callbacks hand on to the obfuscated a(..) methods. */
package com.b.a.a;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class an extends TextHttpResponseHandler implements ai {

	public abstract void a(int statusCode, Header[] headers, String responseString);

	public abstract void a(int statusCode, Header[] headers, String responseString, Throwable throwable);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		a(statusCode, headers, responseString);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}
}
