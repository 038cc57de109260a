/*
 * Saves the freshly logged-in user's card through ChangeJsonParser when the reply reports success;
 * otherwise it only logs.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

/**
 * Keeps the card of the user who just logged in (getUserCard.htm, status 1) as the local user.
 */
class LoginUserInfoHandler implements JsonArrayCallback {
	final LoginActivity activity;

	LoginUserInfoHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// A status other than 1, or a missing status (optInt then yields 0), leaves the stored
		// user untouched without any message.
		if (response.optInt("status") == 1) {
			ChangeJsonParser.saveCurrentUserInfo(response);
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		// Only the HTTP status code is logged, under LoginActivity's tag; the login itself is not
		// undone.
		Logger.logInfoWithTag(LoginActivity.TAG, "user card failed: " + statusCode);
	}
}
