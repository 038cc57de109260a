/*
 * Click handler for another user's avatar in public chat: it reads "userId" from the message JSON
 * it was built with, opens that user's info through SpanUtils and then records a tracking event.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChatAvatarClickListenerD implements View.OnClickListener {
    final JSONObject message;
    final ChatMsgAdapter owner;

    ChatAvatarClickListenerD(ChatMsgAdapter owner, JSONObject message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(this.owner.activity, this.message.getString("userId"));
            // Reached only after the user id was read, so a message without "userId" opens nothing
            // and logs no click event.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(jsonException);
        }

    }
}
