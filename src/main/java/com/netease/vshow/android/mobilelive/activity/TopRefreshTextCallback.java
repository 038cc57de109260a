/*
 * Writes the text field of each periodic refresh response into the activity's banner text view. It
 * reaches the activity through the runnable, task, listener and callback chain.
 */
package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopRefreshTextCallback implements JsonArrayCallback {

	final TopRefreshRunnable topRefreshRunnable;

	TopRefreshTextCallback(TopRefreshRunnable topRefreshRunnable) {
		this.topRefreshRunnable = topRefreshRunnable;
	}

	@Override
	public void onFailure(String s, int code, Header[] header,
			Throwable t, String desc) {
	}

	@Override
	public void onSuccess(String s, int code, Header[] header,
			JSONObject res) {
		try {
			// A reply without text throws JSONException and leaves the previous text showing.
			String text = res.getString("text");
			this.topRefreshRunnable.topRefreshTask.topBannerImageListener.topBannerCallback.mlLiveActivity.activityBannerText
					.setText(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
