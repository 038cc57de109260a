/*
 * Reads the "hongbao_view_nick" array of the config reply and writes the values of its entries
 * into view.broadcastThreshold. A failed request or a malformed reply leaves the threshold as it
 * was.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the amount from which the sender nick is shown ("hongbao_view_nick") into the view.
 */
class RedPacketNickConfigCallback implements JsonArrayCallback {

	final LiveRedPacketView view;

	RedPacketNickConfigCallback(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// Any exception, such as a missing array or a non-integer value, is swallowed, and a value
		// set before it stays.
		try {
			JSONArray array = response.getJSONArray("hongbao_view_nick");
			// Each entry with a non-null value overwrites the threshold, so the last such entry
			// wins. Entries without the key count as null and are skipped.
			for (int i = 0; i < array.length(); i++) {
				if (!array.getJSONObject(i).isNull("hongbao_view_nick")) {
					view.broadcastThreshold = array.getJSONObject(i).getInt("hongbao_view_nick");
					Logger.logInfoWithTag("LiveRedPacketView", "hongbao_view_nick: " + view.broadcastThreshold);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String responseAsString) {
	}
}
