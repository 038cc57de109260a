/* Stand-in for loopj android-async-http 1.4.x ResponseHandlerInterface as obfuscated in the app ("com.b.a.a.ai"). */
package com.b.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

public interface ai extends ResponseHandlerInterface {

	default void b(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		sendFailureMessage(statusCode, headers, responseBody, error);
	}
}
