/*
 * Handles the share-text reply. It starts from the activity's default texts, replaces them with
 * the reply's title and content when status is 1, and passes the pair to the listener. Request
 * failures are ignored, so the listener is not called then.
 */
package com.netease.vshow.android.share;

import android.app.Activity;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

final class ShareInfoRequestHandler implements JsonArrayCallback {

	final Activity activity;
	final ShareInfoListener listener;

	ShareInfoRequestHandler(Activity activity, ShareInfoListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onFailure(String uri, int code, Header[] headers,
			Throwable error, String reason) {
	}

	@Override
	public void onSuccess(String uri, int code, Header[] headers,
			JSONObject data) {
		String title = null;
		String description = null;
		try {
			String[] shareText = ShareItemProvider.getShareTexts(activity);
			// A JSONException from a missing title or content also skips the listener, leaving the
			// earlier values in place.
			if (!data.isNull("status") && data.getInt("status") == 1) {
				title = data.getString("title");
				description = data.getString("content");
				shareText[0] = title;
				shareText[1] = description;
			}
			listener.onInfoLoaded(shareText[0], shareText[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
