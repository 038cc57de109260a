/*
 * Renders a system broadcast as one chat line: the entering prefix string in info colour, followed
 * by the HTML-unescaped message in user colour.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BroadcastMessageHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	BroadcastMessageHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		// The body is read from jsonObject rather than from the respBodyJsonObject parameter, and
		// a missing "respBody" or "message" throws JSONException.
		JSONObject respBodyObject = jsonObject.getJSONObject("respBody");
		JSONObject respHeaderJsonObject = jsonObject.getJSONObject("respHeader");

		String message = respBodyObject.getString("message");
		// The header must hold "boardcastTime" (spelled as shown), or the method throws before any
		// line is added.
		long actionTime = respHeaderJsonObject.getLong("boardcastTime");

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder = spannableStringBuilder
				.append(ImageSpanUtil.createColoredSpan(component.activity.getResources()
						.getString(R.string.text_entering), component.activity,
						R.color.chat_info_color));

		spannableStringBuilder = spannableStringBuilder.append(ImageSpanUtil.createColoredSpan(StringUtils.unescapeHtml(message), component.activity, R.color.chat_user_color));

		// No sender id is attached to this line.
		component.addMessage(spannableStringBuilder, "");
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		return statusCode == 200;
	}
}
