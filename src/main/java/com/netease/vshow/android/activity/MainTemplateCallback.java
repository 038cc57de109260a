/*
 * Parses a template response for the main screen and, when its status is 1, hands the template's
 * texts, colours, image addresses and optional live-room link to loadImageWithDetails with the
 * source type given at construction. Failures are ignored, and a missing or mistyped field stops
 * parsing with only a printed stack trace.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONException;
import org.json.JSONObject;

class MainTemplateCallback implements JsonArrayCallback{
	/**
	 * The source type is passed through unchanged to the activity.
	 */
	final int sourceType;
	MainTemplateCallback(MainActivity activity, int sourceType) {
		this.mainActivity = activity;
		this.sourceType = sourceType;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			int status = response.getInt("status");
			if (status == 1) {
				JSONObject template = response.getJSONObject("templateInfo");
				String iconUrl = template.getString("content");
				String mainTitle = template.getString("title");
				String buttonText = template.getString("buttonText");
				String buttonTitle = template.getString("buttonLink");
				String iconBackground = template.getString("background");
				String textColor = template.getString("textColor");
				String imgShareIcon = template.getString("icon");
				int buttonLinkType = template.getInt("buttonLinkType");
				// Room id and type stay -1 and platform 0 unless the button links to a live room.
				int roomId = -1, roomType = -1, plat = 0;
				// Link type 1 points to a live room
				if (buttonLinkType == 1) {
					final JSONObject roomLinkInfo = template.getJSONObject("roomLinkInfo");
					roomId = roomLinkInfo.getInt("roomId");
					roomType = roomLinkInfo.getInt("roomType");
					// plat is optional in the room link and falls back to 0.
					plat = JsonOptionalReader.optInt(roomLinkInfo, "plat", 0);
				}
				mainActivity.loadImageWithDetails(iconBackground, mainActivity.activity, iconUrl, mainTitle, buttonText, buttonTitle, textColor, imgShareIcon, sourceType, buttonLinkType, roomId, roomType, plat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final MainActivity mainActivity;
}
