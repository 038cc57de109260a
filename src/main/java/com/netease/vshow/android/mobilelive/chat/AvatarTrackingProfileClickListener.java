/*
 * Avatar click listener that opens the profile for body's userId via SpanUtils.openUserInfo and
 * then logs a tracking event.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarTrackingProfileClickListener implements View.OnClickListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    AvatarTrackingProfileClickListener(ChatMessageAdapter chatMessageAdapter, JSONObject body) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
    }

    @Override
    public void onClick(View arg0) {
        try {
            SpanUtils.openUserInfo(this.chatMessageAdapter.activity, body.getString("userId"));
            // Runs only after userId was read and the profile opened. Otherwise the JSONException
            // is printed and reported to the tracker.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊","直播间公聊点击他人头像");
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
