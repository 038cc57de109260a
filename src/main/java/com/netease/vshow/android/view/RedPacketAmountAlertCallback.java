package com.netease.vshow.android.view;

import a.a.a.a.e_2;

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
	public void onSuccess(String url, int statusCode, e_2[] headers,
			JSONObject response) {
		try {
			JSONArray array = response.e("hongbao_view_amount_alert");
			// Every entry without a null value overwrites minCurrency, so the last valid entry
			// wins; any parse error aborts silently.
			int count = array.a();
			for (int i = 0; i < count; i++) {
				if (!array.d(i).j("hongbao_view_amount_alert")) {
					broadcastView.minCurrency = array
							.d(i).d("hongbao_view_amount_alert");
					Logger.logInfoWithTag(
							"LiveRedPacketBroadcastView",
							"hongbao_view_amount_alert: "
									+ array.d(i).d(
											"hongbao_view_amount_alert"));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String url, int statusCode, e_2[] headers,
			Throwable throwable, String responseAsString) {

	}

}
