/*
 * Parses the push-template response and, when status is 1, passes the template fields to
 * MainHelper.showTemplateBanner, using the background string as the image to load. A missing
 * required field throws JSONException, which is printed and drops the banner. Failures are
 * ignored, so the pending template in SharedPrefs stays for a later attempt.
 */
package com.netease.vshow.android.change.parser;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONException;
import org.json.JSONObject;

final class TemplateCallback implements JsonArrayCallback {

	final BaseFragmentActivity activity;
	/**
	 * The id sent in the request; it is passed through unchanged to the dialog.
	 */
	final int templateId;

	TemplateCallback(BaseFragmentActivity activity, int templateId) {
		this.activity = activity;
		this.templateId = templateId;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseString) {
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			int status = jsonObject.getInt("status");
			if (status == 1) {
				JSONObject templateInfoJSON = jsonObject.getJSONObject("templateInfo");
				String content = templateInfoJSON.getString("content");
				String title = templateInfoJSON.getString("title");
				String buttonText = templateInfoJSON.getString("buttonText");
				String buttonLink = templateInfoJSON.getString("buttonLink");
				String background = templateInfoJSON.getString("background");
				String textColor = templateInfoJSON.getString("textColor");
				String icon = templateInfoJSON.getString("icon");
				int buttonLinkType = templateInfoJSON.getInt("buttonLinkType");
				int roomId = -1;
				int roomType = -1;
				int plat = 0;
				// Only link type 1 carries room details, where plat is optional and 0 when absent.
				// Any other type leaves roomId and roomType at -1 and plat at 0.
				if (buttonLinkType == 1) {
					JSONObject roomLinkInfoJSON = templateInfoJSON.getJSONObject("roomLinkInfo");
					roomId = roomLinkInfoJSON.getInt("roomId");
					roomType = roomLinkInfoJSON.getInt("roomType");
					plat = JsonOptionalReader.optInt(roomLinkInfoJSON, "plat", 0);
				}
				MainHelper.showTemplateBanner(background, activity, content, title, buttonText,
						buttonLink, textColor, icon, templateId, buttonLinkType, roomId, roomType,
						plat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
