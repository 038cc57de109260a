/*
 * Logs the result of each publisher heartbeat request. A failure is logged with its status and
 * body. A success is logged only when the response's "error" field is present and equals 0;
 * otherwise it returns without logging.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class HeartBeatCallback implements JsonArrayCallback {
	
	final PostHeartBeatRunnable runnable;

	HeartBeatCallback(PostHeartBeatRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		Logger.logDebugTagged("fanwenda", PushLiveActivity.class
				.getName()
				+ "-beginLiveHeartBeat-onFailure:" + "开始心跳失败statusCode:"
				+ statusCode + ",response:" + response);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// A null or missing "error" field, or any non-zero value, ends the handling silently.
			if (response.isNull("error") || response.getInt("error") != 0)
				return;
			Logger.logDebugTagged("fanwenda", PushLiveActivity.class
					.getName()
					+ "-beginLiveHeartBeat-onSuccess:" + "开始心跳statusCode:"
					+ statusCode + ",response:" + response.toString());
		} catch (JSONException e) {
			// getInt throws JSONException when "error" is not a number. That case is logged with
			// the failure text, using the same status and body.
			e.printStackTrace();
			Logger.logDebugTagged("fanwenda", PushLiveActivity.class
					.getName()
					+ "-beginLiveHeartBeat-onSuccess:" + "开始心跳失败statusCode:"
					+ statusCode + ",response:" + response.toString());
		}
	}
}
