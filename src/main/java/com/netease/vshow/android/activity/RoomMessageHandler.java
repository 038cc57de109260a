/*
 * Handler that parses messages with what 1 and a payload as JSON and forwards those with a
 * respType key to the room activity.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

import com.netease.mobidroid.DATracker;

import org.json.JSONObject;

class RoomMessageHandler extends Handler {
    final RoomActivity activity;

    RoomMessageHandler(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Null messages, other codes and null payloads are dropped silently.
            if (message == null || message.what != 1 || message.obj == null)
                return;
            String result = message.obj.toString();
            JSONObject json = new JSONObject(result);
            if (!json.has("respType"))
                return;
            activity.onMessageReceived(json);
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
