/*
 * Adds a chat line the first time each user lightens the room. The line holds the wealth badge,
 * the nickname and the light text, followed by a coloured badge bitmap built from the user, live
 * and room ids. shownUserIds remembers every sender for the lifetime of this handler, so repeat
 * lightens from the same user add nothing.
 */
package com.netease.vshow.android.laixiu.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.laixiu.util.LevelBadgeFactory;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CenteredImageSpan;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class UserLightenHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	// 已显示过点亮消息的用户，每个用户只显示一次
	private final ArrayList<String> shownUserIds = new ArrayList<String>();

	UserLightenHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		Logger.logDebugTagged("light","currentUserId---->"+component.activity.anchorUser.getUserId());
		Logger.logDebugTagged("light","respBodyJsonObject----11>"+respBodyJsonObject);
		JSONObject userJsonObject= respBodyJsonObject.getJSONObject("user");
		String fromUserId=userJsonObject.getString("userId");
		Logger.logDebugTagged("light","fromUser----11>"+fromUserId);
		// The list only grows, and each check scans it linearly.
		if (!shownUserIds.contains(fromUserId)) {
			
			shownUserIds.add(fromUserId);
			int wealthLevel = userJsonObject.getInt("wealthLevel");
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder.append(ImageSpanUtil.createWealthSpan(component.activity,
					wealthLevel));
			spannableStringBuilder = spannableStringBuilder
					.append(ImageSpanUtil.createColoredSpan(
							" " + StringUtils.unescapeHtml(userJsonObject.getString("nick"))
									+ ":", component.activity,
							R.color.chat_info_color));
			spannableStringBuilder = spannableStringBuilder.append(ImageSpanUtil.createColoredSpan(component.activity.getResources().getString(R.string.text_enter_room_light),
							component.activity, R.color.default_text_color));

			Bitmap bitmap = LevelBadgeFactory.createColorBadge(component.context, fromUserId, component.activity.room.getLiveId(),component.activity.room.getRoomId());
			Drawable badge = new BitmapDrawable(bitmap);
			// The badge is drawn at 90% of bg_badge's intrinsic size, so a 40x20 drawable gives
			// 36x18 bounds.
			badge.setBounds(0,0,(int)(component.getResources().getDrawable(R.drawable.bg_badge).getIntrinsicWidth()*0.9f),(int)(component.getResources().getDrawable(R.drawable.bg_badge).getIntrinsicHeight()*0.9f));
			CenteredImageSpan badgeSpan = new CenteredImageSpan(badge);
			// A one-character placeholder carries the image span, which draws the badge in place
			// of the character.
			SpannableString spannableString = new SpannableString("x");
			spannableString.setSpan(badgeSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder = spannableStringBuilder.append(spannableString);
			
			component.addMessage(spannableStringBuilder,
					"" + fromUserId);
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Only status 200 with the action "boardcast" is accepted.
		return action.equals("boardcast")
				&& statusCode == 200;
	}
}
