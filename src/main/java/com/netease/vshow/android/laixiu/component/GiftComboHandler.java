/*
 * Renders a gift broadcast as a chat line and tracks gift combos per sender. The line holds the
 * wealth badge, the nickname, the send text with count and gift name, and the gift image; an
 * advance gift with a tips URL shows the tips image instead. For non-advance gifts, comboRecords
 * keeps each sender's last gift id, time and count, and a GiftComboEntity with the resulting count
 * is dispatched as room event 3006.
 */
package com.netease.vshow.android.laixiu.component;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

class GiftComboHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	// 每个用户的连击记录：{礼物ID, 上次送礼时间, 连击数}
	private final HashMap<String, long[]> comboRecords = new HashMap<String, long[]>();

	GiftComboHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		String currentUserId = component.activity.anchorUser.getUserId();
		JSONObject fromUserJsonObject = respBodyJsonObject.getJSONObject("fromUser");
		String fromUserId = fromUserJsonObject.getString("userId");
		int wealthLevel = fromUserJsonObject.getInt("wealthLevel");
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		final long giftId = respBodyJsonObject.getLong("giftId");
		int num = respBodyJsonObject.getInt("num");
		final Gift gift = component.findGiftById(giftId);
		// A gift the component cannot resolve is dropped with no chat line and no combo update.
		if (gift == null) {
			return;
		}
		// The gift name and body are written back into the incoming jsonObject.
		jsonObject.put("gift_name", gift.getName());
		jsonObject.put("respBody", respBodyJsonObject);

		spannableStringBuilder
				.append(ImageSpanUtil.createWealthSpan(component.activity, wealthLevel));
		spannableStringBuilder = spannableStringBuilder
				.append(ImageSpanUtil.createColoredSpan(
						" "
								+ StringUtils.unescapeHtml(fromUserJsonObject
										.getString("nick")) + ":", component.activity,
						R.color.chat_info_color));
		spannableStringBuilder = spannableStringBuilder.append(ImageSpanUtil.createColoredSpan(
				component.activity.getResources().getString(
						R.string.text_enter_room_send)
						+ num
						+ component.activity.getResources().getString(
								R.string.gift_unit) + gift.getName(),
				component.activity, R.color.chat_gift_color));
		if (gift.isAdvanceGift() && !TextUtils.isEmpty(gift.getTipsUrl())) {
			ImageSpanUtil.appendImageSpan(spannableStringBuilder, component.context, gift.getTipsUrl());
		}else{
			ImageSpanUtil.appendImageSpan(spannableStringBuilder, component.context, gift.getImageUrl());
		}

		component.addMessage(spannableStringBuilder, fromUserId);

		if (!gift.isAdvanceGift()) {
			// Combo state lives only in this handler's map, keyed by sender id, and nothing here
			// removes entries.
			long[] record = comboRecords.get(fromUserId);
			long actionTime = jsonObject.getJSONObject("respHeader").getLong("actionTime");
			long comboCount;
			if (record == null) {
				comboCount = 1;
				record = new long[] { 0, 0, 0 };
				record[0] = giftId;
				record[1] = actionTime;
				record[2] = comboCount;
				comboRecords.put(fromUserId, record);
			} else if (record[0] != giftId || actionTime - record[1] > 6000) {
				comboCount = 1;
				record[0] = giftId;
				record[1] = actionTime;
				record[2] = comboCount;
			} else {
				// The time is refreshed on every repeat, so a steady stream with gaps of 6000 or
				// less keeps the combo going.
				comboCount = record[2] + 1;
				record[0] = giftId;
				record[1] = actionTime;
				record[2] = comboCount;
			}

			GiftComboEntity comboEntity = new GiftComboEntity();
			// The gift id is narrowed to int for the entity.
			comboEntity.setGiftId((int) giftId);
			comboEntity.setGiftName(gift.getName());
			comboEntity.setGiftImageUrl(gift.getImageUrl());
			comboEntity.setUserId(fromUserId);
			comboEntity.setUserImageUrl(fromUserJsonObject.getString("avatar"));
			comboEntity.setUserName(StringUtils.unescapeHtml(
					fromUserJsonObject.getString("nick")).toString());
			comboEntity.setComboCount((int) comboCount);
			// An event is sent for every non-advance gift, including a count of 1.
			component.roomState.dispatchEvent(3006,
					comboEntity);
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		return statusCode == 200;
	}
}
