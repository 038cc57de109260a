/*
 * Avatar click listener that opens user info for body's userId and then sends a public chat avatar
 * tracking event.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarTrackingClickListener implements View.OnClickListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    AvatarTrackingClickListener(ChatMessageAdapter chatMessageAdapter, JSONObject body) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
    }

    @Override
    public void onClick(View arg0) {
        try {
            SpanUtils.openUserInfo(this.chatMessageAdapter.activity, body.getString("userId"));
            // Reached only when openUserInfo returns normally. A missing userId jumps to the
            // catch, which reports the exception instead of this event.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊","直播间公聊点击他人头像");
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
