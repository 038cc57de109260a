/*
 * Click handler on a user id in a chat message that opens that user's info through SpanUtils with
 * the "userId" read from the message JSON; unlike the avatar handlers it records no click event.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChatUserIdClickListenerD implements View.OnClickListener {
    final JSONObject message;
    final ChatMsgAdapter owner;

    ChatUserIdClickListenerD(ChatMsgAdapter owner, JSONObject message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(this.owner.activity, this.message.getString("userId"));
        } catch (JSONException jsonException) {
            // A message without "userId" opens nothing; the error is only printed and reported to
            // the tracker.
            jsonException.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(jsonException);
        }
    }
}
