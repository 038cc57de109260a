/*
 * Builds a chat line for a public broadcast message and adds it to the public chat under the
 * sender's user id. The line has three parts: the sender's wealth-level span, the sender's
 * unescaped nickname in the user-name colour, and three string resources joined around the count
 * num, shown in the broadcast colour.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import android.text.SpannableStringBuilder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.SpanUtil;
import com.netease.vshow.android.utils.StringUtils;
import org.json.JSONObject;

class PublicBroadcastHandler extends AbstractJsonListener {

    PublicBroadcastHandler(final LivePublicChatComponent chatComponent) {
        this.chatComponent = chatComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        // The fromUser, wealthLevel, userId, nick and num keys must all be present; if one is
        // missing, JSONException is thrown before anything is added to the chat.
        JSONObject fromUser = respBody.getJSONObject("fromUser");
        int wealthLevel = fromUser.getInt("wealthLevel");
        String userId = fromUser.getString("userId");
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int num = respBody.getInt("num");

        ssb.append(SpanUtil.createWealthSpan(chatComponent.activity, wealthLevel));//财富等级
        ssb.append(SpanUtil.createColorSpan(" " + StringUtils.unescapeHtml(fromUser.getString("nick")) + ":",
                chatComponent.activity, R.color.chat_user_name));//昵称

        // num sits between the broadcast prefix and the separator; for example, with num 2 the
        // text is the prefix, then 2, then the separator, then the content string.
        ssb.append(SpanUtil.createColorSpan(chatComponent.activity.getResources().getString(R.string.msg_public_broadcast) + num +
                        chatComponent.activity.getResources().getString(R.string.msg_gift_separator)
                        + chatComponent.activity.getResources().getString(R.string.msg_public_broadcast_content),
                chatComponent.activity, R.color.broadcast));

        chatComponent.addMessage(ssb, userId);
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LivePublicChatComponent chatComponent;
}
