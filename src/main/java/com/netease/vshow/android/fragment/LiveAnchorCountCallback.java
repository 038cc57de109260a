/*
 * Shows the number of live anchors returned by the server in the indicator view's online count
 * text.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class LiveAnchorCountCallback implements JsonArrayCallback {
    final MainAnchorIndicateView indicateView;

    LiveAnchorCountCallback(MainAnchorIndicateView indicateView) {
        this.indicateView = indicateView;
    }
    
    @Override
	public void onFailure(String requestURL, int statusCode,
			Header[] arg2, Throwable throwable, String responseString) {
	}

	@Override
	public void onSuccess(String requestURL, int statusCode,
			Header[] arg2, JSONObject json) {
		try {
			// The count is kept in lastUpdate and shown with the online_count string appended,
			// e.g. 1234 followed by that text. A null or missing value, or any exception, leaves
			// the previous text.
			if (json != null && !json.isNull("liveAnchorCount")) {
				indicateView.lastUpdate = json.getLong("liveAnchorCount");
				indicateView.onlineCountText.setText(indicateView.lastUpdate
						+ indicateView.context.getResources().getString(
								R.string.online_count));
			}
		} catch (Exception e) {
		}
	}
}
