/*
 * Handles the token response of a login. On success it saves ursToken together with the returned
 * token and user id, then hands control back to the activity. A status other than "1" and a
 * transport failure both end in the same failure path.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

/**
 * The app session for a URS login (/api/accessToken): status "1" stores userId and token, then the anchor
 * state is asked for before the login completes.
 */
class AnchorLoginHandler implements JsonArrayCallback {
	final LoginActivity activity;
	final String ursToken;

	AnchorLoginHandler(LoginActivity activity, String ursToken) {
		this.activity = activity;
		this.ursToken = ursToken;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// optString renders a numeric 1 as "1" too, and a missing status gives "", which counts as
		// failure.
		if ("1".equals(response.optString("status"))) {
			activity.saveLoginInfo(ursToken, response.optString("token"), response.optString("userId"));
			activity.openLaixiuHelper();
		} else {
			fail();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		Logger.logInfoWithTag(LoginActivity.TAG, "accessToken failed: " + statusCode);
		fail();
	}

	private void fail() {
		// Clears the activity's loggingIn flag before the toast, so a failed attempt leaves no
		// login marked as running.
		activity.loggingIn = false;
		Toast.makeText(activity, R.string.login_failed_cannotNull_account, Toast.LENGTH_SHORT).show();
	}
}
