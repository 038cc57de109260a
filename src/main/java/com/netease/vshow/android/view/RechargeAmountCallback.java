/*
 * Handles the recharge amount list reply for a RechargePopWindow. It parses the array into
 * recharge items, hands them to the amount adapter, picks the selected index and redraws the
 * amount text. A failed request leaves the window unchanged.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONArray;

/**
 * 获取当前充值金额列表回调
 */
class RechargeAmountCallback implements JsonObjectCallback {

	final RechargePopWindow popWindow;

	RechargeAmountCallback(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		Logger.logInfoWithTag("LiveRechargePopWindow", "response: " + response);
		popWindow.rechargeItems = VShowJsonParser.parseRechargeItems(response);
		popWindow.amountAdapter.setItems(popWindow.rechargeItems);
		// selectedIndex must be set before updateSelectedAmount runs, because that method reads it
		// to choose the item to show.
		popWindow.selectedIndex = popWindow.findSelectedIndex(popWindow.rechargeItems);
		popWindow.updateSelectedAmount();
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseAsString) {

	}

}
