/*
 * Turns a gift message into a public chat line. It looks up the gift by id and builds a line with
 * the wealth span, the nickname and a text of prefix, count, separator and gift title, followed by
 * a remote gift image. It then adds the line under the sender's id. When the logged-in user is the
 * sender, the same text is also shown as a toast. Unknown gift ids produce no chat line.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.utils.StringUtils;

import java.util.HashMap;
import org.json.JSONObject;

class PublicGiftHandler extends AbstractJsonListener {

    PublicGiftHandler(final LivePublicChatComponent chatComponent) {
        this.chatComponent = chatComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        JSONObject fromUser = respBody.getJSONObject("fromUser");
        String userId = fromUser.getString("userId");
        int wealthLevel = fromUser.getInt("wealthLevel");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        long giftId = respBody.getLong("giftId");
        int giftCount = respBody.getInt("num");
        final StreamConfig gift = chatComponent.findGiftById(giftId);
        // Returning here also means the extra keys below are never added to jsonResponse when the
        // gift is unknown.
        if (gift == null) {
            return;
        }
        // The gift name and the body are written back into the response object passed in, so any
        // code that reads jsonResponse after this handler sees them.
        jsonResponse.put("gift_name", gift.getTitle());
        jsonResponse.put("respBody", respBody);

        ssb.append(SpanUtil.createWealthSpan(chatComponent.activity, wealthLevel));//财富等级
        ssb.append(SpanUtil.createColorSpan(" " + StringUtils.unescapeHtml(fromUser.getString("nick")) + ":",
                chatComponent.activity, R.color.chat_user_name));//昵称

        String content = chatComponent.activity.getResources().getString(R.string.msg_gift_prefix) +
                giftCount + chatComponent.activity.getResources().getString(R.string.msg_gift_separator)
                + gift.getTitle();
        ssb.append(SpanUtil.createColorSpan(content,
                chatComponent.activity, R.color.gift_name));
        // An advanced gift with a non-empty stream URL uses that URL as its image; every other
        // gift uses the label value as the image source.
        if (gift.isAdvanced() && !TextUtils.isEmpty(gift.getStreamUrl())) {
            SpanUtil.appendRemoteImage(ssb, chatComponent.context, gift.getStreamUrl());
        } else {
            SpanUtil.appendRemoteImage(ssb, chatComponent.context, gift.getLabel());
        }

        chatComponent.addMessage(ssb, userId);

        // The toast shows only the gift text, not the nickname, and appears only when a user is
        // logged in whose id equals the sender's.
        if (LoginInfo.isLogin() && LoginInfo.getUserId().equals(userId)) {
            CustomToast.makeText(chatComponent.context, content,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    private final HashMap<String, long[]> giftComboCounts = new HashMap<String, long[]>();
    final LivePublicChatComponent chatComponent;
}
