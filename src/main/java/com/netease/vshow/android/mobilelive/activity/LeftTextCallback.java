/*
 * Receives the one-off left banner text response and writes its text field into the activity's
 * banner text view.
 */
package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LeftTextCallback implements JsonArrayCallback {

	final LeftBannerImageListener leftBannerImageListener;

	LeftTextCallback(LeftBannerImageListener leftBannerImageListener) {
		this.leftBannerImageListener = leftBannerImageListener;
	}

	@Override
	public void onFailure(String s, int code, Header[] header,
			Throwable t, String desc) {

	}

	@Override
	public void onSuccess(String s, int code, Header[] header,
			JSONObject res) {
		try {
			// A reply without text throws JSONException, so the old text stays. onFailure is
			// empty, so a failed request also changes nothing.
			String text = res.getString("text");
			this.leftBannerImageListener.leftBannerCallback.mlLiveActivity.activityBannerText
					.setText(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
