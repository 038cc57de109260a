/*
 * Copies a value from the reply into the broadcast view's minCurrency. It reads the array stored
 * under hongbao_view_amount_alert. For each element whose field of that same name is not null, it
 * stores that field as an int. A parse error stops the loop and is caught, so values stored before
 * it remain. A failed request changes nothing.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class RedPacketAmountAlertCallback implements JsonArrayCallback {

	final LiveRedPacketBroadcastView broadcastView;

	RedPacketAmountAlertCallback(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("hongbao_view_amount_alert");
			int count = array.length();
			for (int i = 0; i < count; i++) {
				// Later elements overwrite earlier ones. Example: elements holding 100, null and
				// 200 leave minCurrency at 200.
				if (!array.getJSONObject(i).isNull("hongbao_view_amount_alert")) {
					broadcastView.minCurrency = array
							.getJSONObject(i).getInt("hongbao_view_amount_alert");
					Logger.logInfoWithTag(
							"LiveRedPacketBroadcastView",
							"hongbao_view_amount_alert: "
									+ array.getJSONObject(i).getInt(
											"hongbao_view_amount_alert"));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseAsString) {

	}

}
