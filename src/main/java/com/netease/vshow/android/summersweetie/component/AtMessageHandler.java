/*
 * Turns a batch of group chat messages that mention a user into styled chat lines and hands each
 * one to the owning chat component after a staggered delay. Each entry's sender wealth level and
 * nickname become spans, and the mention and message text are appended after them. An
 * AtMessagePoster posted on owner.handler then adds the finished line.
 */
package com.netease.vshow.android.summersweetie.component;

import android.text.SpannableStringBuilder;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AtMessageHandler extends AbstractJsonListener {

	final LivePublicChatComponent owner;

	AtMessageHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject subMessageJsonObject, int status,
			final JSONObject respBodyJsonObject) throws JSONException {
		String currentUid = owner.activity.user.getUserId();// 获取当前用户id
		JSONArray list = respBodyJsonObject.getJSONArray("list");
		// Removing the list before the loop means the respBody re-attached to subMessageJsonObject
		// carries one entry under "groupchat" instead of the whole batch; after the loop it holds
		// the last entry.
		respBodyJsonObject.remove("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject msg = (JSONObject) list.get(i);
			JSONObject senderInfo = msg.getJSONObject("body").getJSONObject(
					"senderUser");
			int wealthLevel = senderInfo.getInt("wealthLevel");// 贵族等级
			String fromUid = senderInfo.getString("userId");// 发送方用户id
			SpannableStringBuilder spb = new SpannableStringBuilder();
			respBodyJsonObject.put("groupchat", msg);
			subMessageJsonObject.put("respBody", respBodyJsonObject);
			spb.append(SpanUtil.createWealthSpan(owner.activity, wealthLevel));
			String nickName = " "
					+ StringUtils.unescapeHtml(senderInfo.getString("nick"))
					+ ":";
			spb.append(SpanUtil.createColorSpan(nickName, owner.activity,
					2131493262));
			JSONObject atUser = null;
			// isNull is true both for a missing key and for a JSON null, so such entries keep
			// atUser null and are never posted.
			if (!msg.getJSONObject("body").isNull("atUser")) {
				atUser = msg.getJSONObject("body").getJSONObject("atUser");// 艾特用户实体
			}
			String message = StringUtils.unescapeHtml(msg.getJSONObject("body")
					.getString("message"));
			if (atUser != null) {
				String nick = null;
				// When the mentioned user is the viewer, a string resource replaces the mentioned
				// nickname.
				if (currentUid.equals(atUser.getString("userId"))) {
					nick = StringUtils.unescapeHtml(owner.activity
							.getResources().getString(2131100479));
				} else {
					nick = StringUtils.unescapeHtml(atUser.getString("nick"));
				}
				nick = "@" + nick + " " + message;
				spb.append(SpanUtil.createColorSpan(nick, owner.activity,
						2131493261));
				// The delay grows with the list index, so entries 0, 1 and 2 appear at 0, 200 and
				// 400 ms; entries skipped above still leave their gap.
				owner.handler.postDelayed(new AtMessagePoster(this, spb,
						fromUid), 200 * i);
			}

		}
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		return status == 200;
	}

}
