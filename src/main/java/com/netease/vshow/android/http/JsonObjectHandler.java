/*
 * loopj JSON response handler that forwards results to a JsonObjectCallback, together with the URL
 * it was built with. All three failure variants end in the callback's onFailure, with the text,
 * array or object body turned into a string. Only a JSONArray success is forwarded, through
 * onSuccess2; a successful object response is not passed on.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.Header;

import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonObjectHandler extends JsonHttpResponseHandler {

	private JsonObjectCallback callback;
	private String url;

	public JsonObjectHandler(String u, JsonObjectCallback callback) {
		this.callback = callback;
		this.url = u;
		// Made off a looper thread (a task's worker), it answers on the request's own thread, as loopj 1.4.x did:
		// 1.4.9 refuses such a handler unless it uses the pool thread.
		if (Looper.myLooper() == null) {
			setUsePoolThread(true);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,Throwable e) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		if( null != callback){
			// toString only when a body was parsed; a null body stays null.
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,JSONObject errorResponse) {
		if( null != callback){
			callback.onFailure(url, statusCode, headers, e, null != errorResponse ? errorResponse.toString() : null );
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// The callback is optional; with none set, results are dropped silently.
		if( null != callback){
			callback.onSuccess2(url, statusCode, headers, response);
		}
	}
	
}
