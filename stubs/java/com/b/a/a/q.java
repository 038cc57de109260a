/* Stand-in for loopj android-async-http 1.4.x JsonHttpResponseHandler as obfuscated in the app ("com.b.a.a.q"): the real callbacks hand on to the obfuscated a(..) methods. */
package com.b.a.a;

import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class q extends JsonHttpResponseHandler implements ai {

	private static final String TAG = "JsonHttpRH";

	/** Made off a looper thread (a task's worker), it answers on the request's own thread, as the 1.4.x the app was built against did. */
	public q() {
		if (Looper.myLooper() == null) {
			setUsePoolThread(true);
		}
	}

	public void a(int statusCode, Header[] headers, JSONObject response) {
		Log.w(TAG, "onSuccess(int, Header[], JSONObject) was not overriden, but callback was received");
	}

	public void a(int statusCode, Header[] headers, JSONArray response) {
		Log.w(TAG, "onSuccess(int, Header[], JSONArray) was not overriden, but callback was received");
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.w(TAG, "onFailure(int, Header[], Throwable, JSONObject) was not overriden, but callback was received", throwable);
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.w(TAG, "onFailure(int, Header[], Throwable, JSONArray) was not overriden, but callback was received", throwable);
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.w(TAG, "onFailure(int, Header[], String, Throwable) was not overriden, but callback was received", throwable);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		a(statusCode, headers, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}
}
