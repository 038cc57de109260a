/*
 * Renders a lighten gift notice as a chat line: the sender's wealth badge and nickname in info
 * colour, then the light text, count, unit and gift text in default colour. The line is tagged
 * with the sender's id. The notice carries no gift id, so no image is appended and no combo is
 * tracked.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GiftNoticeHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	GiftNoticeHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		String currentUserId = component.activity.anchorUser.getUserId();
		JSONObject fromUserJsonObject = respBodyJsonObject.getJSONObject("fromUser");
		int wealthLevel = fromUserJsonObject.getInt("wealthLevel");
		String fromUserId = fromUserJsonObject.getString("userId");

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		int num = respBodyJsonObject.getInt("num");
		spannableStringBuilder = spannableStringBuilder
				.append(ImageSpanUtil.createWealthSpan(component.activity, wealthLevel));
		spannableStringBuilder = spannableStringBuilder.append(ImageSpanUtil.createColoredSpan(" "
				+ StringUtils.unescapeHtml(fromUserJsonObject.getString("nick")) + ":",
				component.activity, R.color.chat_info_color));

		// The text is joined from three resource strings around num; for num 3 it reads light
		// text, "3", unit, then gift text.
		spannableStringBuilder = spannableStringBuilder.append(ImageSpanUtil.createColoredSpan(
				component.activity.getResources().getString(
						R.string.text_enter_room_light)
						+ num
						+ component.activity.getResources().getString(
								R.string.gift_unit)
						+ component.activity.getResources().getString(
								R.string.text_enter_room_gift),
				component.activity, R.color.default_text_color));
		component.addMessage(spannableStringBuilder, fromUserId);
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Any action with status 200 is accepted.
		return statusCode == 200;
	}
}
