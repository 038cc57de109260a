package com.netease.vshow.android.change.parser;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONException;
import org.json.JSONObject;

final class TemplateCallback implements JsonArrayCallback {

	final BaseFragmentActivity activity;
	final int templateId;

	TemplateCallback(BaseFragmentActivity activity, int templateId) {
		this.activity = activity;
		this.templateId = templateId;
	}

	@Override
	public void onFailure(String url, int statusCode, e_2[] headers, Throwable error, String responseString) {
	}

	@Override
	public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject jsonObject) {
		try {
			int status = jsonObject.d("status");
			if (status == 1) {
				JSONObject templateInfoJSON = jsonObject.f("templateInfo");
				String content = templateInfoJSON.h("content");
				String title = templateInfoJSON.h("title");
				String buttonText = templateInfoJSON.h("buttonText");
				String buttonLink = templateInfoJSON.h("buttonLink");
				String background = templateInfoJSON.h("background");
				String textColor = templateInfoJSON.h("textColor");
				String icon = templateInfoJSON.h("icon");
				int buttonLinkType = templateInfoJSON.d("buttonLinkType");
				int roomId = -1;
				int roomType = -1;
				int plat = 0;
				if (buttonLinkType == 1) {
					JSONObject roomLinkInfoJSON = templateInfoJSON.f("roomLinkInfo");
					roomId = roomLinkInfoJSON.d("roomId");
					roomType = roomLinkInfoJSON.d("roomType");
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
