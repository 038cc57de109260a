package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the main template response and forwards its fields to the activity; sourceType is passed
 * through unchanged.
 */
class MainTemplateCallback implements JsonArrayCallback{
	final int sourceType;
	MainTemplateCallback(MainActivity activity, int sourceType) {
		this.mainActivity = activity;
		this.sourceType = sourceType;
	}

	/**
	 * Failures are ignored, so no template is shown when the request fails.
	 */
	@Override
	public void onFailure(String url, int statusCode, e_2[] headers,
			Throwable throwable, String errorResponse) {
	}

	@Override
	public void onSuccess(String url, int statusCode, e_2[] headers,
			JSONObject response) {
		try {
			int status = response.d("status");
			// Only status 1 is acted on; any other status leaves the screen unchanged.
			if (status == 1) {
				JSONObject template = response.f("templateInfo");
				String iconUrl = template.h("content");
				String mainTitle = template.h("title");
				String buttonText = template.h("buttonText");
				String buttonTitle = template.h("buttonLink");
				String iconBackground = template.h("background");
				String textColor = template.h("textColor");
				String imgShareIcon = template.h("icon");
				int buttonLinkType = template.d("buttonLinkType");
				// Room fields default to -1 and plat to 0 whenever the button does not link to a
				// room.
				int roomId = -1, roomType = -1, plat = 0;
				// Link type 1 points to a live room
				if (buttonLinkType == 1) {
					final JSONObject roomLinkInfo = template.f("roomLinkInfo");
					roomId = roomLinkInfo.d("roomId");
					roomType = roomLinkInfo.d("roomType");
					// plat is optional in the room info and falls back to 0 when absent.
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
