/*
 * Android Handler that parses a message's text as JSON and forwards objects containing respType to
 * its JsonResponseListener.
 */
package com.netease.vshow.android.summersweetie.message;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.summersweetie.util.Logger;

import org.json.JSONObject;

public class MessageHandler extends Handler {
    private JsonResponseListener listener;

    public MessageHandler(JsonResponseListener jsonresponselistener) {
        listener = jsonresponselistener;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Only messages with what equal to 1 and a non-null obj are handled. obj's toString
            // must parse as a JSON object; otherwise the exception goes to Logger.
            if (message != null && message.what == 1 && message.obj != null) {
                String s = message.obj.toString();
                JSONObject jsonobject = new JSONObject(s);
                // Objects without respType are dropped.
                if (jsonobject.has("respType"))
                    listener.onResponse(jsonobject);
            }
        } catch (Exception exception) {
            Logger.logError("MessageHandler", exception);
        }
    }
}
