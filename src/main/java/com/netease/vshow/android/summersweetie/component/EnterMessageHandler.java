/*
 * Announces a user entering the room as a chat line, shown to viewers other than the entrant and
 * only for entrants above a wealth threshold. The line is a string resource prefix followed by a
 * welcome built from two more string resources around the entrant's nickname. It is added
 * directly, without a delay.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONObject;

class EnterMessageHandler extends AbstractJsonListener {
	final LivePublicChatComponent owner;

	EnterMessageHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject jsonObject, int status,
			JSONObject respBodyJsonObject) throws JSONException {
		Logger.logTagged("EnterSubMessageHandler", "respBodyJsonObject: "
				+ respBodyJsonObject.toString());

		JSONObject jObject = respBodyJsonObject.getJSONObject("user");
		String userId = jObject.getString("userId");
		int wealthLevel = jObject.getInt("wealthLevel");// 贵族等级
		// Nothing is shown while the viewer or their id is missing, since the comparison below
		// needs that id.
		if (owner.activity.user != null) {
			if (!TextUtils.isEmpty(owner.activity.user.getUserId())) {
				// The threshold is strict: wealthLevel -10 is skipped, while -9 is shown.
				if (!owner.activity.user.getUserId().equals(userId)
						&& wealthLevel > -10) {
					SpannableStringBuilder spb = new SpannableStringBuilder();
					spb.append(SpanUtil.createColorSpan(owner.activity
							.getResources().getString(
									2131101483), owner.activity,
							2131493262));

					String nickName = " "
							+ StringUtils.unescapeHtml(jObject
									.getString("nick"));

					String welcome = owner.activity.getResources().getString(
							2131101502)
							+ nickName
							+ owner.activity.getResources().getString(
									2131101485);
					spb.append(SpanUtil.createColorSpan(welcome, owner.activity,
							2131493258));

					owner.addMessage(spb, userId);
				}
			}
		}
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		return status == 200 && subType.equals("boardcast");
	}
}
