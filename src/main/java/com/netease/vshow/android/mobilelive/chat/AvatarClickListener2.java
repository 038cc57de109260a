/*
 * Click listener for a chat entry's avatar. It opens the user info screen for body's userId
 * through SpanUtils, using the adapter's activity.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarClickListener2 implements View.OnClickListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    AvatarClickListener2(ChatMessageAdapter chatMessageAdapter, JSONObject body) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
    }

    @Override
    public void onClick(View arg0) {
        try {
            // When body has no userId, the JSONException is printed and reported to the tracker,
            // and nothing opens.
            SpanUtils.openUserInfo(this.chatMessageAdapter.activity, body.getString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
