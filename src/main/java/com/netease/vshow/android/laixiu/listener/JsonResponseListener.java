/*
 * Receives a JSONObject; implementations may throw JSONException while reading it.
 */
package com.netease.vshow.android.laixiu.listener;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseListener {

	public void onResponse(JSONObject reponse) throws JSONException;
}
