/*
 * Click listener for a chat avatar that opens the user info screen for body's userId through
 * SpanUtils, then records a tracking event.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarDetailClickListener implements View.OnClickListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    AvatarDetailClickListener(ChatMessageAdapter chatMessageAdapter, JSONObject body) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
    }

    @Override
    public void onClick(View arg0) {
        try {
            SpanUtils.openUserInfo(this.chatMessageAdapter.activity, body.getString("userId"));
            // The event is sent only after openUserInfo returns. A missing userId skips it and
            // reports the exception to the tracker instead.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊","直播间公聊点击他人头像");
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
