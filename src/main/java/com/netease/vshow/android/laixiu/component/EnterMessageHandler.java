/*
 * Announces a user entering the room as one chat line: the entering prefix, then the enter-room
 * text, the nickname and the tail text in user colour. The line is skipped for the user in
 * activity.anchorUser and for wealth levels of -10 or lower.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EnterMessageHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	EnterMessageHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		Logger.logMessage("EnterSubMessageHandler", "respBodyJsonObject: "
				+ respBodyJsonObject.toString());
		JSONObject userJsonObject = respBodyJsonObject.getJSONObject("user");
		String fromUserId = userJsonObject.getString("userId");
		// wealthLevel is read before the checks, so a missing value throws even for entries that
		// would be skipped.
		int wealthLevel = userJsonObject.getInt("wealthLevel");

		// All four checks must pass: anchorUser is set, its id is not empty, the sender differs
		// from it, and wealthLevel is above -10; a level of -10 is dropped while -9 is shown.
		if (component.activity.anchorUser != null
				&& !TextUtils.isEmpty(component.activity.anchorUser
						.getUserId())
				&& !component.activity.anchorUser.getUserId().equals(
						fromUserId) && wealthLevel > -10) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder = spannableStringBuilder
					.append(ImageSpanUtil.createColoredSpan(component.activity.getResources()
							.getString(R.string.text_entering),
							component.activity, R.color.chat_info_color));

			String nickName = userJsonObject.getString("nick");
			// The unescaped nickname gets a leading space that separates it from the enter-room
			// text.
			String oviweNickName = " " + StringUtils.unescapeHtml(nickName);

			spannableStringBuilder = spannableStringBuilder
					.append(ImageSpanUtil.createColoredSpan(
							component.activity.getResources().getString(
									R.string.text_enter_room)
									+ oviweNickName
									+ component.activity.getResources()
											.getString(R.string.text_enter_room_tail),
							component.activity, R.color.chat_user_color));

			component.addMessage(spannableStringBuilder, fromUserId);
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Only status 200 with the action "boardcast" is accepted.
		return statusCode == 200
				&& action.equals("boardcast");
	}
}
