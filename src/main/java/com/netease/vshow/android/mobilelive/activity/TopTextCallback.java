/*
 * Handles the single text request made when refreshRate is 0, putting the response's text into the
 * banner text view.
 */
package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopTextCallback implements JsonArrayCallback {

	final TopBannerImageListener topBannerImageListener;

	TopTextCallback(TopBannerImageListener topBannerImageListener) {
		this.topBannerImageListener = topBannerImageListener;
	}

	@Override
	public void onFailure(String s, int code, Header[] header,
			Throwable t, String desc) {
	}

	@Override
	public void onSuccess(String s, int code, Header[] header,
			JSONObject res) {
		try {
			// Missing text leaves the view as it was. onFailure does nothing, so failed requests
			// change nothing either.
			String text = res.getString("text");
			this.topBannerImageListener.topBannerCallback.mlLiveActivity.activityBannerText
					.setText(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
