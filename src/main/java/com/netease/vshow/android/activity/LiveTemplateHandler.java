/*
 * Callback for the live template request. On status 1 it stores leftCount in unusedCountB, and
 * when isValid is 1 it takes the timer seconds, icon URL and background URL from templateInfo. It
 * may then start loading the box images.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得挂件模板回调接口
 */
class LiveTemplateHandler implements JsonArrayCallback {

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		Logger.logDebugWithTag("ansen", "onFailure----->");
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		Logger.logDebugWithTag("ansen", "response----->" + response);
		if (!response.isNull("status")) {
			try {
				int status = response.getInt("status");
				if (status == 1) {
					activity.unusedCountB = response.getInt("leftCount");
					int isValid = response.getInt("isValid");

					if (isValid == 1) {
						if (!response.isNull("templateInfo")) {
							JSONObject templateInfo = response
									.getJSONObject("templateInfo");
							// timerSeconds seeds loginCheckState, which the message handler's
							// countdown decrements once per second.
							activity.loginCheckState = templateInfo
									.getInt("timerSeconds");
							activity.adImageUrl = templateInfo.getString("icon");
							activity.boxImageUrl = templateInfo.getString("background");
							
							// Images load for a logged-out user, or a logged-in one with leftCount
							// above 0; logged in with 0 left skips loading.
							if((!LoginInfo.isLogin() || (LoginInfo.isLogin() && activity.unusedCountB > 0)) && activity.adImageUrl != null &&  activity.boxImageUrl != null) {
								activity.loadBoxImages();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	final LiveActivity activity;
	
	LiveTemplateHandler(LiveActivity activity) {
	   this.activity = activity;
	}
}
