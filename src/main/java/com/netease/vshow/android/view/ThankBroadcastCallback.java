/*
 * Handles the server's reply to the room thank-you broadcast by logging it and, on success,
 * closing the view's result list dialog.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

/**
 * Reply to the thank-you broadcast: the result list closes once the broadcast went out.
 */
class ThankBroadcastCallback implements JsonArrayCallback {

	final LiveRedPacketView view;

	ThankBroadcastCallback(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		Logger.logInfoWithTag("LiveRedPacketView", "room_broadcast: " + response);
		// optInt gives 0 when status is missing or not a number, so only an explicit 1 dismisses
		// the dialog; the null check covers a view whose result list dialog was never created.
		if (response.optInt("status", 0) == 1 && view.resultListDialog != null) {
			view.resultListDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String responseAsString) {
	}
}
