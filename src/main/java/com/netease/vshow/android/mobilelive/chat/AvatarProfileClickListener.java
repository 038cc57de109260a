/*
 * On click, opens the user info screen for the userId in this listener's chat message body,
 * through the adapter's activity.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarProfileClickListener implements View.OnClickListener {

    final ChatMessageAdapter chatMessageAdapter;

    final JSONObject body;

    AvatarProfileClickListener(ChatMessageAdapter chatMessageAdapter, JSONObject body) {
        this.chatMessageAdapter = chatMessageAdapter;
        this.body = body;
    }

    @Override
    public void onClick(View arg0) {
        try {
            // When body has no userId, the error is printed and reported through the tracker, and
            // the click has no other effect.
            SpanUtils.openUserInfo(this.chatMessageAdapter.activity, body.getString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}
