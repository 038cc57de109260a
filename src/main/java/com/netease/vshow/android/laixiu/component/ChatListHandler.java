/*
 * Turns a batch of "boardcast" chat items into chat lines. Anchor motion markers become welcome or
 * welcome-back messages. Every other item becomes a wealth badge, nickname and message text, which
 * PostChatRunnable adds after a staggered delay on the component's handler.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatListHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	ChatListHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		String currentUserId = component.activity.anchorUser.getUserId();
		JSONArray broadcastListJSONArray = respBodyJsonObject.getJSONArray("list");

		// The list is detached so that the body put back into jsonObject holds only the current
		// item under "groupchat".
		respBodyJsonObject.remove("list");

			for(int i=0;i<broadcastListJSONArray.length();i++){
				JSONObject broadcastItem=(JSONObject) broadcastListJSONArray.get(i); 				
				JSONObject bodyObject = broadcastItem.getJSONObject("body");
				String message = bodyObject.getString("message");
				// Markers are matched as exact JSON text: "B" gives the welcome message and "F"
				// the welcome-back message, and both are added at once without delay.
				if ("{\"anchorMotion\":\"B\"}".equals(message)) {
					component.addWelcomeMessage();
					continue;
				}

				if ("{\"anchorMotion\":\"F\"}".equals(message)) {
					component.addWelcomeBackMessage();
					continue;
				}

				JSONObject senderUser = bodyObject.getJSONObject("senderUser");
				int wealthLevel = senderUser.getInt("wealthLevel");
				String fromUserId = senderUser.getString("userId");

				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				respBodyJsonObject.put("groupchat", broadcastItem);
				jsonObject.put("respBody", respBodyJsonObject);
				spannableStringBuilder.append(
						ImageSpanUtil.createWealthSpan(component.activity, wealthLevel));
				spannableStringBuilder = spannableStringBuilder
						.append(ImageSpanUtil.createColoredSpan(
								" "
										+ StringUtils
												.unescapeHtml(
														senderUser.getString("nick"))
										+ ":", component.activity,
								R.color.chat_info_color));
				spannableStringBuilder = spannableStringBuilder
						.append(ImageSpanUtil.createColoredSpan(
								StringUtils.unescapeHtml(message),
								component.activity,R.color.default_text_color));
				// The delay uses the item index, so markers still advance it: with a marker at
				// i=0, the first chat line (i=1) appears after 200 ms.
				component.handler.postDelayed(new PostChatRunnable(this,
						spannableStringBuilder, fromUserId), 200 * i);
			}

	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Only status 200 with the action exactly "boardcast" is accepted.
		return statusCode == 200
				&& action.equals("boardcast");
	}
}
