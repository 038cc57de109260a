/*
 * Shows the live anchor count in the title: liveAnchorCount is stored in lastRequestTime and
 * rendered as that number followed by a localized suffix, so 128 gives "128" plus the suffix.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class LiveCountResponseHandler implements JsonArrayCallback {
	final DynamicAnchorIndicateView view;

	LiveCountResponseHandler(DynamicAnchorIndicateView view) {
		this.view = view;
	}

	@Override
	public void onFailure(String s, int i, Header[] headers,
			Throwable throwable, String errResponse) {

	}

	@Override
	public void onSuccess(String s, int i, Header[] headers,
			JSONObject jsonObject) {
		try {
			// A null body or a null liveAnchorCount leaves the title and lastRequestTime
			// unchanged; failures and exceptions are swallowed.
			if (jsonObject != null
					&& !jsonObject
							.isNull("liveAnchorCount")) {
				view.lastRequestTime = jsonObject
						.getLong("liveAnchorCount");

				view.titleView.setText(view.lastRequestTime
						+ view.context.getResources().getString(
								R.string.dynamic_currently_livingspeople));

			}
		} catch (Exception e) {

		}
	}
}
