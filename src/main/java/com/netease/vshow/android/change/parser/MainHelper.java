/*
 * Static entry points for work the main screen does at launch. handleChatNotification inspects the
 * launching intent and forwards to a chat room or a live room. fetchExpiringItems and
 * fetchPushTemplate post requests whose callbacks drive the UI. The template path runs
 * TemplateCallback, then showTemplateBanner, then TemplateImageListener, which shows the dialog
 * and clears the pending template stored in SharedPrefs.
 */
package com.netease.vshow.android.change.parser;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainHelper {
	public static void handleChatNotification(Activity activity) {
		try {
			// The chat-notification flag is checked first, so an intent carrying both flags opens
			// only the chat room. Any exception here is printed and ignored.
			if (activity.getIntent().getBooleanExtra("isFromChatNotification", false)) {
				Intent intent = new Intent(activity, ChatRoomActivity.class);
				intent.putExtra("groupId", activity.getIntent().getStringExtra("groupId"));
				intent.putExtra("groupName", activity.getIntent().getStringExtra("groupName"));
				intent.putExtra("anchorId", activity.getIntent().getStringExtra("anchorId"));
				intent.putExtra("isFromChatNotification", true);
				activity.startActivity(intent);
				Logger.logDebugWithTag("MainActivity", "test----->1");
			} else if (activity.getIntent().getBooleanExtra("isFromLiveRemind", false)) {
				// roomId defaults to -1 and roomType to 0 when those extras are absent.
				ActivityNavigator.openLiveRoomFromRemind(activity, activity.getIntent()
						.getIntExtra("roomId", -1), activity.getIntent().getIntExtra("roomType", 0),
						0, true);
				Logger.logDebugWithTag("MainActivity", "test----->2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void fetchExpiringItems(final BaseFragmentActivity activity) {
		RequestParams params = new RequestParams();
		// The login token, timestamp, random value and user id go with the request; category is a
		// comma-separated list of item kinds.
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userId", LoginInfo.getUserId());
		params.put("category", "prop,car,vip");
		params.put("roomId", 0);
		ApiClient.postArray("https://www.livehost.example/spe-data/api/item/getUserTobeExpItems.htm", params,
				new ExpiringItemsCallback(activity));
	}

	public static void showTemplateBanner(final String imgUrl, final BaseFragmentActivity activity,
			final String content, final String title, final String buttonText,
			final String buttonLink, final String textColor, final String icon, final int templateId,
			final int buttonLinkType, final int roomId, final int roomType, final int plat) {
		// The banner is shown only once its background image has loaded; the listener carries
		// every field until then.
		ImageLoader.getInstance().loadImage(imgUrl, new TemplateImageListener(imgUrl, activity,
				content, title, buttonText, buttonLink, textColor, icon, templateId, buttonLinkType,
				roomId, roomType, plat));
	}

	public static void fetchPushTemplate(final BaseFragmentActivity activity) {
		SharedPrefs sp = SharedPrefs.getInstance(activity.getApplicationContext());
		int templateId = sp.getInt("templateId", -1);
		String jsonParams = sp.getString("jsonParams", null);
		// A value of -1 means no template is pending. The stored id is reset to -1 only after a
		// template dialog is shown, so a failed fetch or image load leaves it for a later call to
		// retry.
		if (templateId != -1) {
			RequestParams params = new RequestParams();
			params.put("templateId", templateId);
			if (jsonParams != null) {
				params.put("params", jsonParams);
			}
			ApiClient.postArray("http://www.livehost.example/spe-data/api/push/get_template.htm", params,
					new TemplateCallback(activity, templateId));
		}
	}
}
