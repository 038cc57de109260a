/*
 * Shows a server broadcast as one chat line: a string resource prefix followed by the unescaped
 * message text, added with an empty sender id and no delay.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import android.text.SpannableStringBuilder;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONObject;

class BoardcastMessageHandler extends AbstractJsonListener {

	final LivePublicChatComponent owner;

	BoardcastMessageHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject source, int status,
			JSONObject respBodyJsonObject) throws JSONException {
		// The fields come from source's respBody and respHeader rather than from the
		// respBodyJsonObject parameter.
		JSONObject bodyJson = source.getJSONObject("respBody");
		JSONObject headerJson = source.getJSONObject("respHeader");
		String message = bodyJson.getString("message");
		// getLong throws JSONException when boardcastTime is missing, so such a broadcast is
		// dropped before any line is added.
		long time = headerJson.getLong("boardcastTime");
		SpannableStringBuilder getInSpannable = new SpannableStringBuilder();
		getInSpannable.append(SpanUtil.createColorSpan(
				owner.activity.getResources().getString(
						2131101483), owner.activity,
				2131493262));
		String welcome = StringUtils.unescapeHtml(message);
		getInSpannable.append(SpanUtil.createColorSpan(welcome,
				owner.activity, 2131493258));
		owner.addMessage(getInSpannable, "");
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		return status == 200;
	}
}
