/*
 * Renders a batch of public chat messages. Two exact message strings act as signals that show the
 * room welcome or the room tip. Every other entry becomes a line of wealth span, nickname and
 * unescaped text, posted through owner.handler with a delay that grows by 200 ms per list index.
 */
package com.netease.vshow.android.summersweetie.component;

import android.text.SpannableStringBuilder;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupChatHandler extends AbstractJsonListener {

	final LivePublicChatComponent owner;

	GroupChatHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject subMessageJsonObject, int status,
			final JSONObject respBodyJsonObject) throws JSONException {
		String currentUid = owner.activity.user.getUserId();// 获取当前用户id
		JSONArray list = respBodyJsonObject.getJSONArray("list");
		// The list is removed so the re-attached respBody holds only the current entry under
		// "groupchat", which is the last one once the loop ends.
		respBodyJsonObject.remove("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject msg = (JSONObject) list.get(i);
			String message = msg.getJSONObject("body").getString("message");// 获取用户发送信息
			String bWelcome = "{\"anchorMotion\":\"B\"}";// 房间欢迎语信号约定
			String fTip = "{\"anchorMotion\":\"F\"}";// 房间小贴士信号约定
			// The match is on the whole string, so the same JSON with extra spaces or other keys
			// is shown as ordinary chat.
			if (bWelcome.equals(message)) {
				owner.showRoomWelcome();
			} else if (fTip.equals(message)) {
				owner.showRoomTip();
			} else {
				JSONObject senderInfo = msg.getJSONObject("body")
						.getJSONObject("senderUser");

				int wealthLevel = senderInfo.getInt("wealthLevel");// 贵族等级
				String fromUid = senderInfo.getString("userId");// 发送方用户id
				SpannableStringBuilder spb = new SpannableStringBuilder();
				respBodyJsonObject.put("groupchat", msg);
				subMessageJsonObject.put("respBody", respBodyJsonObject);
				spb.append(SpanUtil.createWealthSpan(owner.activity,
						wealthLevel));
				String nickName = " "
						+ StringUtils
								.unescapeHtml(senderInfo.getString("nick"))
						+ ":";
				spb.append(SpanUtil.createColorSpan(nickName, owner.activity,
						2131493262));
				spb.append(SpanUtil.createColorSpan(StringUtils
						.unescapeHtml(message), owner.activity,
						2131493261));

				// Index 3 posts after 600 ms; signal entries post nothing but still occupy an
				// index.
				owner.handler.postDelayed(new GroupChatMessagePoster(this, spb,
						fromUid), 200 * i);
			}
		}
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		return status == 200 && subType.equals("boardcast");
	}

}
