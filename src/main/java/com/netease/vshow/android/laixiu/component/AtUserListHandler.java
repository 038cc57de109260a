/*
 * Turns a batch of chat broadcasts into styled chat lines and keeps only the items that carry an
 * @-mention. Each item of the "list" array becomes a wealth badge, the sender's nickname and an
 * "@target message" text. When the target is the user held in activity.anchorUser, the at-me
 * string is shown instead of the target's nickname. The lines are posted to the component's
 * handler at 200 ms steps and added to the chat by PostAtUserRunnable.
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

class AtUserListHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	AtUserListHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		String currentUserId = component.activity.anchorUser.getUserId();
		JSONArray broadcastListJSONArray = respBodyJsonObject.getJSONArray("list");

		// The list is detached from the body so that the body, put back into jsonObject with one
		// item under "groupchat", holds only the current item.
		respBodyJsonObject.remove("list");

		for (int i = 0; i < broadcastListJSONArray.length(); i++) {
			JSONObject broadcastItem = (JSONObject) broadcastListJSONArray
					.get(i);
			JSONObject bodyObject = broadcastItem.getJSONObject("body");

			JSONObject senderUser = bodyObject.getJSONObject("senderUser");
			int wealthLevel = senderUser.getInt("wealthLevel");
			String fromUserId = senderUser.getString("userId");

			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			respBodyJsonObject.put("groupchat", broadcastItem);
			jsonObject.put("respBody", respBodyJsonObject);
			spannableStringBuilder.append(ImageSpanUtil.createWealthSpan(component.activity,
					wealthLevel));
			spannableStringBuilder = spannableStringBuilder
					.append(ImageSpanUtil.createColoredSpan(
							" "
									+ StringUtils.unescapeHtml(senderUser
											.getString("nick")) + ":",
							component.activity, R.color.chat_info_color));
			
			JSONObject atUserObject = null;
				// An explicit null "atUser" leaves atUserObject null, and the check below then
				// drops the item.
				if(!broadcastItem.getJSONObject("body").isNull("atUser"))
					atUserObject = broadcastItem.getJSONObject("body").getJSONObject("atUser");
			String message = StringUtils.unescapeHtml(broadcastItem.getJSONObject("body")
					.getString("message"));
			
			// 只显示带有@用户的消息
			if(atUserObject != null){
				if (atUserObject != null) {
					String atUser = "@"+StringUtils.unescapeHtml(currentUserId.equals(atUserObject.getString("userId")) ? component.activity.getResources().getString(R.string.at_me)
							: atUserObject.getString("nick"));
					spannableStringBuilder = spannableStringBuilder
							.append(ImageSpanUtil.createColoredSpan(atUser+" "+message, component.activity,
									R.color.default_text_color));
				}
				// Item i is delayed by 200*i ms, so the fourth item (i=3) appears 600 ms after
				// dispatch; skipped items still use up their index slot.
				component.handler.postDelayed(new PostAtUserRunnable(this,
						spannableStringBuilder, fromUserId), 200 * i);
			}

		}

	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Any action is accepted; only the status code is checked.
		return statusCode == 200;
	}
}
