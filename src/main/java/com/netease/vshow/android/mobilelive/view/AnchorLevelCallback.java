/*
 * Receives the anchor-info response for AnchorInfoPopup and turns its appAnchorLevel field into
 * the badge on the popup's level icon.
 */
package com.netease.vshow.android.mobilelive.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONObject;

class AnchorLevelCallback implements JsonArrayCallback {
	final AnchorInfoPopup popup;

	AnchorLevelCallback(AnchorInfoPopup popup) {
		this.popup = popup;
	}

	/**
	 * Failures leave the level icon as it is.
	 */
	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable error, String responseBody) {

	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject result) {
		// A missing field reads as -1, which getLevelDrawable maps to 0, so no badge is set.
		int appAnchorLevel = JsonOptionalReader.optInt(result, "appAnchorLevel", -1);
		int drawable = popup.getLevelDrawable(appAnchorLevel);
		
		// Skips the update if the popup was dismissed before the response came back.
		if(drawable > 0 && popup.isShowing()) {
			popup.levelIcon.setImageResource(drawable);
		}
	}

}
