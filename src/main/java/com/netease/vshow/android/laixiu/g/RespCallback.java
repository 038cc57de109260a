/*
 * Receives each JSON object that RespHandler parsed and found to contain a respType key.
 */
package com.netease.vshow.android.laixiu.g;

import org.json.JSONObject;

/**
 * 接收RespHandler解析出的JSON
 */
public interface RespCallback {
    void onResult(JSONObject result);
}
