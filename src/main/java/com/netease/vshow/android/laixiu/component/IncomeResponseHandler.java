/*
 * HTTP callback that reads an income response and, when the status is 1, passes the income value
 * to the audiences view's updateScore. Failures and other statuses leave the score unchanged.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class IncomeResponseHandler implements JsonArrayCallback {
	final AudiencesHandler handler;

	IncomeResponseHandler(AudiencesHandler parent) {
		handler = parent;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable e, String errorResponse) {
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.logTrace("接口返回：income " + response.toString());
		try {
			int status = response.getInt("status");
			if (status == 1) {
				int income = response.getInt("income");
				handler.audiences.updateScore(income);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
