package com.netease.vshow.android.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onMessage may throw JSONException, so callers must handle it while reading data.
 */
public interface MessageListener {
	public void onMessage(String uri, int from, int code, JSONObject errorData,
			JSONObject data) throws JSONException;
}
