/*
 * Receives a response together with its type, its sequence number and its result object; it may
 * throw JSONException.
 */
package com.netease.vshow.android.laixiu.g;

import org.json.JSONException;
import org.json.JSONObject;

public interface RespListener {

    void onResponse(JSONObject resp, String respType, int seq, JSONObject result) throws JSONException;

}
